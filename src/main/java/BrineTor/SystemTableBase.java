/*
 * Serves as the base for tables whose rows are produced in code, not read from storage: a subclass
 * fills columns_, may append custom columns from definitions_ at columnOffset_, and implements
 * fetchRows. initColumns turns the custom definitions into column infos and rebuilds the lowercase
 * name index over the whole array. The column factory helpers all build column infos with the same
 * catalog, schema and table names, normalizing every name part when properties_ asks for it. The
 * resolve and get helpers scan the statement's WHERE tree for values that filter a column, binding
 * parameter markers through the ParameterCollection, so fetchRows can narrow its work.
 * cartesianProduct then combines candidate values from up to three filtered columns.
 */
package BrineTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

abstract class SystemTableBase {
  /**
   * Default properties are created here so that parseColumns and the column factories can run
   * before setProperties is called.
   */
  protected SystemTableBase(String tableName) {
    tableName_ = tableName;
    properties_ = new TableProperties();
  }

  /**
   * Returns the array itself, so callers see the slots initColumns fills later; the context
   * argument is not consulted.
   */
  public ColumnInfo[] getColumns(SessionContext context) {
    return columns_;
  }

  /**
   * Subclasses build the rows for a query here, and can use the helpers below to restrict the work
   * to what the WHERE criteria ask for.
   */
  public abstract List<DataRow> fetchRows(SessionContext context, QueryStatement statement, ParameterCollection parameters) throws Exception;

  /**
   * Replaces the settings read by parseColumns and by every column factory; columns built earlier
   * keep the names they were built with.
   */
  public void setProperties(TableProperties properties) {
    properties_ = properties;
  }

  /**
   * Precondition: columns_ must already be allocated with room for columnOffset_ plus
   * definitions_.length entries, and every slot must be filled before the index is built, because
   * indexByName reads the name of every slot. With offset 3 and two definitions, slots 3 and 4
   * receive the custom columns.
   */
  public void initColumns() throws Exception {
    for (int i = 0; i < definitions_.length; i++)
    {
      columns_[i + columnOffset_] = definitions_[i].toColumnInfo(i + columnOffset_, tableName_);
    }

    // The index covers the built-in and custom columns alike, so both resolve through the same
    // lowercase name map.
    columnIndex_ = indexByName(columns_);
  }

  /**
   * Reads the custom-column entries from the property set, each written as name=expression; when
   * there are none the result is an empty array, never null.
   */
  protected CustomColumn[] parseColumns(PropertySet string_columns) throws Exception {
    String[] columns = ConnectionProperties.CUSTOM_COLUMNS.getValues(string_columns);
    if (columns == null)
    {
      return new CustomColumn[0];
    }

    CustomColumn[] result = new CustomColumn[columns.length];
    for (int i = 0; i < columns.length; i++) {
      String current = columns[i];
      // Only the first '=' splits an entry, so "total = a=b" gives the name total and the
      // expression a=b; a single entry without '=' aborts the whole parse.
      int splitIndex = current.indexOf('=');
      if (splitIndex <= -1)
      {
        throw new DriverException("ParseReference", Resources.get("CustomizedSysTableOrViewColumns value is invalid."));//$NON-NLS-1$
      }

      String columnName = current.substring(0, splitIndex).trim();
      String expression = current.substring(splitIndex + 1).trim();

      result[i] = new CustomColumn(columnName, expression);
      // Each custom column takes the table's properties as they are now, so setProperties must be
      // called before parsing for its settings to reach these columns.
      result[i].setProperties(properties_);
    }

    return result;
  }

  /**
   * Writes each custom column's value into the row starting at columnOffset_; the Vector must
   * already have that many elements, because Vector.set replaces an element and never grows the
   * vector.
   */
  protected void fillRow(Vector row, JsonDocument document)
  {
    if (definitions_ != null)
    {
      for (int i = 0; i < definitions_.length; i++)
      {
        CustomColumn def = definitions_[i];
        if (document != null)
        {
          row.set(i + columnOffset_, document.getValue(def.expression));
        }
        else
        {
          // With no document, the expression text itself is placed in the cell.
          row.set(i + columnOffset_, def.expression);
        }
      }
    }
  }

  /**
   * Same column shape as stringColumn, but it carries the extension pair IsPseudoColumn=true; the
   * list holds the key and its value as consecutive entries.
   */
  protected ColumnInfo varcharColumn(int index, String qualifiedName, int length) {
      List extensions = new ArrayList(2);
      extensions.add("IsPseudoColumn");
      extensions.add("true");

      // The table name fills two name slots and the qualified name fills two more, and each part
      // is normalized only when normalizeIdentifiers is set.
      return new ExtendedColumnInfo(index,
          properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
          properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
          properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
          properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
          properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
          properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
          Types.VARCHAR, 0, length, length, 0,
          false, false, false, true, true,
          false, false, null, null, extensions);
  }

  /**
   * The caller's length is passed for both size arguments, so a length of 255 appears in both.
   */
  protected ColumnInfo stringColumn(int index, String qualifiedName, int length) {
    return new ExtendedColumnInfo(index,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        Types.VARCHAR, 0, length, length, 0,
        false, false, false, true, true,
        false, false, null, null, null);
  }

  protected ColumnInfo intColumn(int index, String qualifiedName) {
    return new ExtendedColumnInfo(index,

        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        Types.INTEGER, 0, 4, 10, 0,
        false, false, false, true, true,
        false, false, null, null, null);
  }

  protected ColumnInfo smallIntColumn(int index, String qualifiedName) {
    return new ExtendedColumnInfo(index,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        Types.SMALLINT, 0, 2, 5, 0,
        false, false, false, true, true,
        false, false, null, null, null);
  }

  protected ColumnInfo bigIntColumn(int index, String qualifiedName) {
    return new ExtendedColumnInfo(index,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        Types.BIGINT, 0, 8, 19, 0,
        false, false, false, true, true,
        false, false, null, null, null);
  }

  /**
   * Delegates with the pseudo-column flag off, so the extension list stays null.
   */
  protected ColumnInfo plainColumn(int index, String qualifiedName) {
      return flaggedColumn(index, qualifiedName, false);
  }

  /**
   * Only a true isPseudoColumn attaches the IsPseudoColumn=true pair; otherwise extensions stays
   * null, as in the factories without extensions.
   */
  protected ColumnInfo flaggedColumn(int index, String qualifiedName, boolean isPseudoColumn) {
      List extensions = null;
      if (isPseudoColumn) {
          extensions = new ArrayList();
          extensions.add("IsPseudoColumn");
          extensions.add("true");
      }

    return new ExtendedColumnInfo(index,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        Types.BOOLEAN, 0, 1, 1, 0,
        false, false, false, true, true,
        false, false, null, null, extensions);
  }

  protected ColumnInfo timestampColumn(int index, String qualifiedName) {
    return new ExtendedColumnInfo(index,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Acme") : "Acme",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier("Cloudant") : "Cloudant",
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(tableName_) : tableName_,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        properties_.normalizeIdentifiers ? StringUtil.normalizeIdentifier(qualifiedName) : qualifiedName,
        Types.TIMESTAMP, 0, 8, 0, 7,
        false, false, false, true, true,
        false, false, null, null, null);
  }

  /**
   * Maps each lowercased column name to its array position, so lookups must also use lowercase; a
   * repeated name keeps the last position, and a null slot or a null name throws.
   */
  protected HashMap indexByName(ColumnInfo[] columns) {
    HashMap map = new HashMap();
    for (int i = 0; i < columns.length; i++)
    {
      map.put(columns[i].getName().toLowerCase(), i);
    }
    return map;
  }

  /**
   * First searches for a filter on the column that may be a LIKE. When one is found, its text is
   * split on the escape characters, and unescaped receives the literal text that
   * StringUtil.hasWildcard gathers into builder only if no wildcard remains; otherwise unescaped
   * is null. When none is found, unescaped falls back to an exact-match lookup.
   */
  protected LikePattern resolveLike(QueryStatement statement, String qualifiedName, ParameterCollection parameters) throws Exception {
    LikePattern pattern = new LikePattern();
    pattern.raw = resolveColumnValue(statement, qualifiedName, parameters, true);

    StringBuilder builder = new StringBuilder();

    if (pattern.raw == null) {
        pattern.unescaped = resolveSingle(statement, qualifiedName, parameters);
    } else {
        pattern.unescaped = StringUtil.hasWildcard(StringUtil.splitEscaped(pattern.raw, ESCAPE_CHARS, '\\'), builder) ? null : builder.toString();
    }
    return pattern;
  }

  protected String resolveSingle(QueryStatement statement, String qualifiedName, ParameterCollection parameters) throws Exception {
      return resolveColumnValue(statement, qualifiedName, parameters, false);
  }

  /**
   * Returns null unless every logical operator in the criteria is AND, because only then does one
   * comparison restrict every row. The select list is searched so that a filter written against
   * either the column's name or its alias is found. The name is tried first, and the alias only
   * when it differs.
   */
  protected String resolveColumnValue(QueryStatement statement, String qualifiedName, ParameterCollection parameters, boolean acceptWildcards) throws Exception {
      if (!allOperatorsMatch(statement.getCriteria(), LogicalOperator.And)) {
        return null;
      }

      String match_alias = qualifiedName;
      String match_name = qualifiedName;

      // The first match in the select list wins; with no match, name and alias both stay
      // qualifiedName, so only one lookup runs.
      for(ColumnExpression c : statement.getColumns()) {
        if ((qualifiedName.equalsIgnoreCase(c.getAlias()) ||
            qualifiedName.equalsIgnoreCase(c.getName()))) {
          match_name = c.getName();
          match_alias = c.getAlias();
          break;
        }
      }

      String result = resolveParam(statement, match_name, parameters, acceptWildcards);
      if ((result == null) && (!match_name.equalsIgnoreCase(match_alias))) {
          result = resolveParam(statement, match_alias, parameters, acceptWildcards);
      }

    return result;
  }

  /**
   * Collects every value compared with the column anywhere in the criteria, whatever operators
   * join them. Parameter markers become their string values, and an unknown parameter name raises
   * a 400 request error. The result is null, not an empty array, when nothing matches.
   */
  protected String[] getParamValues(QueryStatement statement, String name, ParameterCollection parameterCollection) throws Exception {
    Expression[] exps = SqlBinder.findValues(statement.getCriteria(), name);
    if ((exps == null) || (exps.length == 0)) {
      return null;
    }

    String[] results = new String[exps.length];
    for (int i = 0; i < exps.length; i++) {
        if (ExpressionUtil.isParameter(exps[i]))
      {
        Parameter p = SqlBinder.findParameter(parameterCollection, ((ParameterExpression)exps[i]).getName());
        if (p == null)
        {
          throw RequestErrors.create(400, Resources.format("Parameter {0} was not found in the parameter collection.",
              new Object[]{((ParameterExpression)exps[i]).getName()}));
        }
        results[i] = p.getStringValue();
      } else {
        LiteralValue value = exps[i].getLiteral();
        if (value.getType() == ValueType.NULL) {
          results[i] = null;
        }
        results[i] = value.asString(null);
      }
    }
    return results;
  }

  /**
   * Accepts criteria joined only by AND or only by OR; a tree that mixes them leaves exps null, so
   * the method returns null. Under AND the first comparison on the column supplies the values.
   * Under OR every branch must compare that column, so name IN (a,b) OR name = c gives a, b, c.
   */
  protected String[] getInValues(QueryStatement statement, String name, ParameterCollection parameterCollection) throws Exception {
    List<Expression> exps = null;

    // Criteria with no logical node at all pass the AND test, so a lone comparison is always
    // searched through findAndValues.
    if (allOperatorsMatch(statement.getCriteria(), LogicalOperator.And)) {
      exps = findAndValues(statement.getCriteria(), name);
    }
    else if (allOperatorsMatch(statement.getCriteria(), LogicalOperator.Or)) {
      exps = findOrValues(statement.getCriteria(), name);
    }

    if ((exps == null) || (exps.size() == 0))
    {
      return null;
    }

    String[] results = new String[exps.size()];
    for (int i = 0; i < exps.size(); i++)
    {
      if (ExpressionUtil.isParameter(exps.get(i)))
      {
        Parameter p = SqlBinder.findParameter(parameterCollection, ((ParameterExpression) exps.get(i)).getName());
        if (p == null)
        {
          throw RequestErrors.create(400, Resources.format("Parameter {0} was not found in the parameter collection.",
              new Object[]{((ParameterExpression) exps.get(i)).getName()}));
        }
        results[i] = p.getStringValue();
      }
      else
      {
        LiteralValue value = exps.get(i).getLiteral();
        if (value.getType() == ValueType.NULL)
        {
          results[i] = null;
        }
        results[i] = value.asString(null);
      }
    }

    return results;
  }

  /**
   * A null or empty side is replaced by a single null so it never empties the product. Left with 2
   * values, no middle and right with 3 give 2*1*3 = 6 triples in left-major order, each with a
   * null middle.
   */
  protected List<String[]> cartesianProduct(String[] left, String[] middle, String[] right) {
      if ((left == null) || (left.length == 0))
      {
        left = new String[]{null};
      }
      if ((middle == null) || (middle.length == 0))
      {
        middle = new String[]{null};
      }
      if ((right == null) || (right.length == 0))
      {
        right = new String[]{null};
      }

      List<String[]> result = new ArrayList<String[]>();
      for(int left_i = 0; left_i < left.length; left_i++) {
          for(int middle_i = 0; middle_i < middle.length; middle_i++) {
              for(int right_i = 0; right_i < right.length; right_i++) {
                  String[] entry = new String[3];
                  entry[0] = left[left_i];
                  entry[1] = middle[middle_i];
                  entry[2] = right[right_i];

                  result.add(entry);
              }
          }
      }

      return result;
  }

  /**
   * An IgnorableException is always skipped. For any other error the ReportMetadataExceptions
   * setting decides: when it is false, the default, the error is skipped without logging; when it
   * is true, the error is logged at level 1 and false is returned. The context must be a
   * DriverConnection for the cast to succeed.
   */
  protected boolean shouldSkipError(SessionContext context, Exception e)
  {
    if (e instanceof IgnorableException)
    {
      return true;
    }

    DriverConfig cfg = ((DriverConnection) context).getConfig();
    if (!cfg.getBoolean("ReportMetadataExceptions", false))
    {
            return true;
    }

    String message = ErrorFormatter.describe(e);
    cfg.log(1, LogMessages.METADATA_ERROR, message);
    return false;
  }
  /**
   * Maps a column type code to the code reported for it. Listed codes map as shown, for example
   * BOOLEAN to BIT and BLOB to VARBINARY, and every code not listed returns VARCHAR.
   */
  protected int toSqlType(int columnType) {
      switch (columnType) {
          case Types.BOOLEAN:
              return Types.BIT;
          case Types.DATE:
              return Types.DATE;
          case Types.TIME:
              return Types.TIME;
          case Types.TIMESTAMP:
              return Types.TIMESTAMP;
          case Types.BLOB:
              return Types.VARBINARY;
          case Types.DOUBLE:
              return Types.DOUBLE;
          case Types.JAVA_OBJECT:
              return Types.VARCHAR;
          case Types.TINYINT:
              return Types.TINYINT;
          case Types.DECIMAL:
              return Types.DECIMAL;
          case Types.INTEGER:
              return Types.INTEGER;
          case Types.VARCHAR:
              return Types.VARCHAR;
          case Types.SMALLINT:
              return Types.SMALLINT;
          case Types.BINARY:
              return Types.VARBINARY;
          case 66647:
              return -11;
          case -99:
              return Types.VARCHAR;
          case Types.NUMERIC:
              return Types.NUMERIC;
          case Types.VARBINARY:
              return Types.VARBINARY;
          case Types.LONGVARBINARY:
              return Types.LONGVARBINARY;
          case Types.BIGINT:
              return Types.BIGINT;
          case Types.FLOAT:
              return Types.REAL;
      }
      return Types.VARCHAR;
  }


  /**
   * Passed to splitEscaped, with backslash as the escape character, when a LIKE pattern is
   * examined.
   */
  private static final char[] ESCAPE_CHARS = new char[] { '%', '_', '^', '[', ']', '\\'};

  /**
   * Custom columns that follow the built-in ones; fillRow accepts a null value here, but
   * initColumns reads its length directly.
   */
  protected CustomColumn[] definitions_;
  /**
   * Position in columns_, and in every row, of the first custom column.
   */
  protected int columnOffset_;
  protected ColumnInfo[] columns_;
  public final String tableName_;
  protected TableProperties properties_;
  /**
   * Lowercase column name mapped to its position, rebuilt by initColumns.
   */
  protected HashMap columnIndex_;

  /**
   * raw holds the pattern text as written; unescaped holds its literal text only when the pattern
   * has no wildcard, otherwise null.
   */
  class LikePattern {
    public String raw;
    public String unescaped;
  }
  /**
   * Finds one comparison value for the column and returns the parameter's string value or the
   * literal's text. A NULL literal or no match gives null, and an unknown parameter name raises a
   * 400 error.
   */
  private String resolveParam(QueryStatement statement, String qualifiedName, ParameterCollection parameters, boolean honorLikePattern) throws Exception {
      Expression exp = SqlBinder.findValue(statement.getCriteria(), qualifiedName, honorLikePattern);
      if (exp == null) {
          return null;
      }

      LiteralValue value;
      if (ExpressionUtil.isParameter(exp))
      {
        Parameter p = SqlBinder.findParameter(parameters, ((ParameterExpression) exp).getName());
        if (p == null)
        {
          throw RequestErrors.create(400, Resources.format("Parameter {0} was not found in the parameter collection.",
              new Object[]{((ParameterExpression) exp).getName()}));
        }
        return p.getStringValue();
      }

      value = exp.getLiteral();
      if (value.getType() == ValueType.NULL) {
          return null;
      }

      return value.asString(null);
    }

  /**
   * Returns the values of the first comparison on name: all items of an IN list, or the single
   * right operand of = or LIKE. Comparisons on the column with any other operator are passed over
   * and the search continues; if nothing matches, the result is null.
   */
  private List<Expression> findAndValues(Condition current, String name) {
      Vector stack = new Vector();

      stack.add(current);
      List<Expression> result = new ArrayList<Expression>();

      while(stack.size() > 0) {
          // remove(0) makes the Vector a queue, so the tree is walked breadth-first and shallower
          // comparisons are found before deeper ones.
          Expression item = (Expression)stack.remove(0);

          if (item instanceof ComparisonExpression) {
              ComparisonExpression compExp = (ComparisonExpression) item;
              if (compExp.getLeft() instanceof ColumnReference) {
                  ColumnReference colRef = (ColumnReference) compExp.getLeft();

                  if (StringUtil.namesMatch(name, colRef.getName())) {
                      if (compExp.getOperator() == ComparisonOperator.IN) {
                          ListExpression listExp = (ListExpression) compExp.getRight();
                          Expression[] exps = listExp.getItems();
                          for(int i = 0; i < exps.length; i++) {
                              result.add(exps[i]);
                          }
                          return result;
                      }
                      else if ((compExp.getOperator() == ComparisonOperator.EQUAL) || (compExp.getOperator() == ComparisonOperator.LIKE)) {
                          result.add(compExp.getRight());
                          return result;
                      }
                  }
              }
          }
          else if (item instanceof LogicalExpression) {
              LogicalExpression logicalExpr = (LogicalExpression) item;
              stack.add(logicalExpr.getLeft());
              stack.add(logicalExpr.getRight());
          }
      }

      return null;
  }

  /**
   * Every leaf of the tree must be an =, LIKE or IN comparison on name, or the result is null. So,
   * for name x, x = 1 OR y = 2 gives null, while x = 1 OR x IN (2,3) gives 1, 2, 3.
   */
  private List<Expression> findOrValues(Condition current, String name) {
      Vector stack = new Vector();

      stack.add(current);
      List<Expression> result = new ArrayList<Expression>();

      while(stack.size() > 0) {
          Expression item = (Expression)stack.remove(0);

          if (item instanceof ComparisonExpression) {
              ComparisonExpression compExp = (ComparisonExpression) item;
              if (compExp.getLeft() instanceof ColumnReference) {
                  ColumnReference colRef = (ColumnReference) compExp.getLeft();
                  if (StringUtil.namesMatch(name, colRef.getName())) {
                      if (compExp.getOperator() == ComparisonOperator.IN)
                      {
                          ListExpression listExp = (ListExpression) compExp.getRight();
                          Expression[] exps = listExp.getItems();
                          for (int i = 0; i < exps.length; i++)
                          {
                              result.add(exps[i]);
                          }
                      }
                      else if ((compExp.getOperator() == ComparisonOperator.EQUAL) || (compExp.getOperator() == ComparisonOperator.LIKE))
                      {
                          result.add(compExp.getRight());
                      }
                      else
                      {
                          return null;
                      }
                  }
                  else
                  {
                      return null;
                  }
              }
              else
              {
                  return null;
              }
          }
          else if (item instanceof LogicalExpression) {
              LogicalExpression logicalExpr = (LogicalExpression) item;
              stack.add(logicalExpr.getLeft());
              stack.add(logicalExpr.getRight());
          }
          else {
              return null;
          }
      }

      return result;
  }

  /**
   * Only logical nodes are tested and leaves are ignored, so criteria with no AND or OR, or a null
   * criteria, count as matching.
   */
  private boolean allOperatorsMatch(Condition current, LogicalOperator desiredOp) {
      Vector stack = new Vector();

      stack.add(current);

      while(stack.size() > 0) {
          Expression item = (Expression)stack.remove(0);
          if (item instanceof LogicalExpression) {
              LogicalExpression logicalExpr = (LogicalExpression)item;
              if (logicalExpr.getOperator() != desiredOp)
                  return false;

              stack.add(logicalExpr.getLeft());
              stack.add(logicalExpr.getRight());
          }
      }
      return true;
  }
}
