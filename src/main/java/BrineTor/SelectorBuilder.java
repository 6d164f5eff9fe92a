/*
 * Translates a parsed SQL statement into the parts of a query request: a flat table of selector
 * entries keyed by slash-separated paths, a map of filtered columns with their values, sort
 * parameters, and a partition key taken from the WHERE clause. parseStatement dispatches on the
 * statement type and fills the instance state, which the getters then expose, so they are
 * meaningful only after it runs. setMetadata and setSeparator must be called first, because names
 * are resolved against the metadata and split on the separator during parsing. sortParams_,
 * maxDepth_ and the partition key accumulate and are never reset.
 */
package BrineTor;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class SelectorBuilder {
  public SelectorBuilder() {
    dateFormatter_ = new DateTimeValue();
    metadata_ = null;

    columnsByName_ = new Hashtable();
    allColumns_ = new Hashtable();
    sortParams_ = new Hashtable();
    separator_ = DOT_CHAR;
    selectAll_ = false;
    tableColumns_ = new ElementList<ColumnDefinition>();
    isDocument_ = false;
    maxDepth_ = 0;
    partitionKey_ = null;
  }

  public void setMetadata(TableMetadata metadata) {
    metadata_ = metadata;
  }

  public void setSeparator(char s) {
    separator_ = s;
  }

  public Hashtable getSortParams() {
    return sortParams_;
  }

  public Hashtable getAllColumns() {
    return allColumns_;
  }

  public Hashtable getColumns() {
    return columnsByName_;
  }

  public boolean isSelectAll() {
    return selectAll_;
  }

  public ElementList<ColumnDefinition> getTableColumns() {
    return tableColumns_;
  }

  public boolean isDocument() {
    return isDocument_;
  }

  public String getPartitionKey() {
    return partitionKey_;
  }

  /**
   * For SELECT, columnsByName_ is replaced by the selector built in parseSelect, and the column
   * map survives only in allColumns_. INSERT and UPDATE map each assigned column to its bound
   * value, and CREATE captures the column definitions. DELETE only changes the shared state that
   * buildSelector writes, such as the partition key and the filtered columns.
   */
  public void parseStatement(Statement statement, StatementType statementType) throws DriverException {
      if (statementType == StatementType.SELECT) {
          SelectStatement select = (SelectStatement) statement;
          columnsByName_ = parseSelect(select);
      }
      else if (statementType == StatementType.INSERT) {
          columnsByName_ = buildColumnMap(statement.getColumns());
      }
      else if (statementType == StatementType.UPDATE) {
          columnsByName_ = buildColumnMap(statement.getColumns());
      }
      else if (statementType == StatementType.DELETE) {
          Hashtable selector = new Hashtable();
          buildSelector(statement.getCriteria(), selector, null, false);
      }
      else if (statementType == StatementType.CREATE) {
          tableColumns_ = getCreateColumns(statement);
      }
  }

  public int getMaxDepth() { return maxDepth_; }

  /**
   * Any statement that is not a CREATE TABLE yields an empty list; a failure while reading
   * definitions is rethrown as a 500 service error carrying the cause's description.
   */
  private ElementList<ColumnDefinition> getCreateColumns(Statement statement) throws DriverException {
      if (statement instanceof CreateTableStatement) {
          CreateTableStatement createTable = (CreateTableStatement) statement;
          try {
              return createTable.getColumnDefinitions();
          }
          catch(Exception e) {
              throw ServiceErrors.create("500", "Create table exception: " + StringUtil.describeError(e), new Object[0]);
          }
      }
      else {
          return new ElementList<ColumnDefinition>();
      }
  }

  /**
   * Each column value is cast to a parameter expression and bound as one. When the metadata knows
   * the column, its other:internalname extension becomes the key, or the SQL name if that is
   * empty; a failed lookup is ignored and the SQL name kept.
   */
  private Hashtable buildColumnMap(ElementList<ColumnExpression> columns) throws DriverException {
      Hashtable result = new Hashtable();
      for (ColumnExpression col : columns)
      {
        BindResult bind_out = new BindResult();
        SqlBinder.bindParameter((ParameterExpression) col.getValue(), bind_out);

        SelectorEntry column = new SelectorEntry();
        column.name = col.getName();
        column.value = bind_out.value;
        try {
          column.columnInfo = metadata_.getColumn(col.getName());
          column.name = column.columnInfo.getExtension("other:internalname");
          if (StringUtil.isEmpty(column.name)) {
            column.name = col.getName();
          }
        }
        catch (DriverException e)
        {
        }

        // For DATE columns, the bound value is parsed and reformatted to the
        // yyyy-MM-dd'T'HH:mm:ssZ pattern, and the entry takes the reformatted text.
        if ((column.columnInfo != null) && (column.columnInfo.getDataType() == Types.DATE)) {
          dateFormatter_ = DateTimeValue.parse(bind_out.value, false, true);
          bind_out.value = dateFormatter_.format("yyyy-MM-dd'T'HH:mm:ssZ");
          column.value = bind_out.value;
        }

        // Keys are lowercased, so columns whose names differ only in case collapse into the last
        // one.
        result.put(column.name.toLowerCase(), column);
      }
      return result;
  }

  /**
   * A star sets selectAll_, and after that later plain column references are not recorded. Each
   * recorded name is resolved and split on the separator so that maxDepth_ tracks the deepest
   * path; a.b.c with '.' gives 3. A function column named document sets isDocument_.
   */
  private Hashtable parseSelect(SelectStatement statement) throws DriverException {
      for (ColumnExpression col : statement.getColumns()) {
          if (col instanceof StarExpression)
          {
              selectAll_ = true;
          }
          else if ((!selectAll_) && (col instanceof ColumnReference)) {
              String name = NameResolver.resolve(col.getName(), metadata_);
              String[] contents = StringUtil.split(name, separator_);
              if (maxDepth_ < contents.length) {
                  maxDepth_ = contents.length;
              }
              columnsByName_.put(name, new SelectorEntry());
          }
          else if (col instanceof FunctionColumn) {
              if (StringUtil.namesMatch(col.getName(), "document"))
              {
                isDocument_ = true;
              }
          }
      }

      Hashtable selector = new Hashtable();
      if (statement.getCriteria() != null)
      {
        buildSelector(statement.getCriteria(), selector, null, false);
      }

      // The copy is taken after buildSelector, so allColumns_ also holds columns that appear only
      // in the WHERE clause.
      allColumns_ = new Hashtable(columnsByName_);

      parseSort(statement);

      return selector;
  }

  /**
   * Each key has the form sort[i]/column, where i is the ORDER BY position, and its value is asc
   * or desc; ORDER BY name DESC gives sort[0]/name = desc.
   */
  private void parseSort(QueryStatement statement) throws DriverException {
      for(int i = 0; i < statement.getOrderBy().size(); i++) {
          String direction = statement.getOrderBy().get(i).getDirection() == SortDirection.Asc ? "asc" : "desc";
          sortParams_.put("sort[" + String.valueOf(i) + "]/" + statement.getOrderBy().get(i).getColumnName(), direction);
      }
   }

  /**
   * Recursively flattens a condition into selector entries whose keys encode the path, such as
   * selector/$and[0]/$or[0]/age/$gt. Returns false when any part cannot be translated, and then
   * nothing from that logical subtree is copied into selector, although filtered columns may
   * already be in columnsByName_.
   */
  public boolean buildSelector(Expression exp, Hashtable selector, String parent, boolean inverted)
    throws DriverException
  {
    if ((exp instanceof LogicalExpression))
    {
      LogicalExpression exp2 = (LogicalExpression) exp;

      LogicalOperator logicalOp = exp2.getOperator();

      StringBuilder selectorBuilder = new StringBuilder();

      //Construct subselector
      if (!StringUtil.isEmpty(parent)) {
        selectorBuilder.append(parent).append(SLASH_CHAR);
      }
      // Under NOT, AND becomes $or and OR becomes $and, and the operands are negated in turn.
      selectorBuilder.append((logicalOp == LogicalOperator.And) != inverted ? "$and" : "$or");

      Hashtable subSelector = new Hashtable();
      // Both operands write into the same subSelector, and the left operand is built first at
      // index [0] of the $and or $or path.
      boolean result = buildSelector(exp2.getLeft(), subSelector, selectorBuilder.toString() + "[0]", inverted);

      if (result)
      {
        String secondExp = "[1]";
        // When the left operand was a PartitionKey comparison, its value becomes partitionKey_ and
        // the right operand reuses index [0], taking the slot the key comparison would have held.
        if (subSelector.containsKey("PartitionKey")) {
            partitionKey_ = ((SelectorEntry) subSelector.remove("PartitionKey")).value;
            secondExp = "[0]";
         }
        result = result && buildSelector(exp2.getRight(), subSelector, selectorBuilder.toString() + secondExp, inverted);
        // A PartitionKey comparison on the right becomes partitionKey_ in the same way, and the
        // entries reach the caller only when both sides succeeded.
        if (result && subSelector.containsKey("PartitionKey")) {
            partitionKey_ = ((SelectorEntry) subSelector.remove("PartitionKey")).value;
        }
        if (result) {
          Enumeration enumerator = subSelector.keys();
          while(enumerator.hasMoreElements()) {
              Object key = enumerator.nextElement();
              selector.put(key, subSelector.get(key));
          }
        }

        return result;
      }
      else
      {
        return false;
      }
    } else if ((exp instanceof NotExpression)) {
      // NOT is handled by toggling the operand's inversion: each operator takes its opposite, such
      // as $eq and $ne or $gt and $lte, and LIKE becomes untranslatable.
      NotExpression exp2 = (NotExpression) exp;
      return buildSelector(exp2.getOperand(), selector, parent, !inverted);
    }
    else if ((exp instanceof ComparisonExpression))
    {
      ComparisonExpression exp2 = (ComparisonExpression)exp;

      ComparisonOperator comparison = exp2.getOperator();
      String op = operatorName((exp2.getLeft() instanceof ColumnReference) ? comparison : SqlBinder.reverseOperator(comparison), inverted);
      if (op == null)
      {
        return false;
      }
      //Bind columns
      BindResult left_out = new BindResult();
      BindResult right_out = new BindResult();
      bindComparison(exp2, left_out, right_out, metadata_, comparison);

      left_out.setValue(NameResolver.resolve(left_out.getValue(), metadata_));

      if (right_out.getKind() == SqlBinder.BindKind.UNKNOWN)
      {
        return false;
      }
      // An integer column compared with a string value is treated as text
      if ((left_out.column != null) && (left_out.column.getDataType() == Types.INTEGER) && (right_out.getKind() == SqlBinder.BindKind.STRING)) {

          left_out.column = new ColumnInfo(left_out.column.getName(), Types.VARCHAR, 2000);
      }

      // A top-level comparison is filed under $and[0], and separator characters in the column path
      // become dots; with a null parent, age > ? yields the key selector/$and[0]/age/$gt.
      String selector_parent = (parent == null ? "$and[0]" : parent);
      String selector_key =  StringUtil.replace(left_out.value, StringUtil.charToString(separator_), StringUtil.charToString(DOT_CHAR));
      String selector_name = StringUtil.format(SELECTOR_PATTERN, new String[] { selector_parent, selector_key, op });

      // PartitionKey comparisons never produce selector entries, and an IN list, any operator
      // other than $eq or a place under $or on that column fails the translation. At top level the
      // value is stored at once; inside a logical node it is handed up through the PartitionKey
      // entry.
      if (StringUtil.keyMatches(left_out.value, "PartitionKey")) {
        if (right_out.kind == SqlBinder.BindKind.LIST || !"$eq".equals(op) || (parent != null && parent.contains("$or"))) {
            return false;
        }

        if (parent == null) {
          partitionKey_ = right_out.value;
        }
        else {
          selector.put("PartitionKey", new SelectorEntry("PartitionKey", left_out.column, right_out.value));
        }
      }
      else {
        // Each list item gets its own indexed key, so IN ('a','b') yields keys ending in [0] and
        // [1], and the column map records the items joined as a,b.
        if (right_out.kind == SqlBinder.BindKind.LIST) {
            StringBuilder joinedValues = new StringBuilder();
            List list = right_out.values;
            for(int i = 0; i < list.size(); i++) {
                String item_val = (String)list.get(i);
                selector.put(selector_name + "[" + String.valueOf(i) + "]", new SelectorEntry(selector_name + "[" + String.valueOf(i) + "]", left_out.column, item_val));
                joinedValues.append(i == 0 ? item_val : "," + item_val);
            }

            columnsByName_.put(left_out.value, new SelectorEntry(left_out.value, left_out.column, joinedValues.toString()));
        }
        else {
            selector.put(selector_name, new SelectorEntry(selector_name, left_out.column, right_out.value));
            columnsByName_.put(left_out.value, new SelectorEntry(left_out.value, left_out.column, right_out.value));
        }
      }

      return true;
    }

    return false;
  }

  /**
   * Binds the column side into out_left and the value side into out_right, accepting either
   * column-op-value or parameter-op-column; in the reversed form the column still lands in
   * out_left. Any other shape binds nothing, and the method reports whether the targets were
   * already bound.
   */
  private boolean bindComparison(ComparisonExpression comparison, BindTarget out_left, BindTarget out_right, TableMetadata metadata, ComparisonOperator operator)
          throws DriverException
  {
    boolean leftBound = true;
    boolean rightBound = true;

    if ((comparison.getLeft() instanceof ColumnReference))
    {
      ColumnReference columnExp = (ColumnReference)comparison.getLeft();
      bindColumn(columnExp, out_left, metadata);
      if ((comparison.getRight() instanceof ParameterExpression))
      {
        SqlBinder.bindParameter((ParameterExpression)comparison.getRight(), out_right);
      }
      else if ((comparison.getRight() instanceof ListExpression))
      {
        SqlBinder.bindList((ListExpression)comparison.getRight(), out_right);
      }
      if (out_left.getKind() == SqlBinder.BindKind.UNKNOWN)
      {
        leftBound = false;
      }
      if (out_right.getKind() == SqlBinder.BindKind.UNKNOWN)
      {
        rightBound = false;
      }
    }
    else if (((comparison.getRight() instanceof ColumnReference)) && ((comparison.getLeft() instanceof ParameterExpression)))
    {
      ColumnReference columnExp = (ColumnReference)comparison.getRight();
      bindColumn(columnExp, out_left, metadata);
      SqlBinder.bindParameter((ParameterExpression)comparison.getLeft(), out_right);
      SqlBinder.reverseOperator(operator);

      if (out_left.getKind() == SqlBinder.BindKind.UNKNOWN)
      {
        leftBound = false;
      }
      if (out_right.getKind() == SqlBinder.BindKind.UNKNOWN)
      {
        rightBound = false;
      }
    }
    else {
      return (out_left.getKind() != SqlBinder.BindKind.UNKNOWN) && (out_right.getKind() != SqlBinder.BindKind.UNKNOWN);
    }
    return (leftBound) && (rightBound);
  }

  /**
   * The kind and name are always set; a failed metadata lookup is swallowed and leaves the column
   * unset, so callers must accept a missing column.
   */
  public static BindTarget bindColumn(ColumnReference columnExp, BindTarget out_left, TableMetadata metadata) throws DriverException
  {
    out_left.setKind(SqlBinder.BindKind.COLUMN);
    out_left.setValue(columnExp.getName());
    try {
      out_left.setColumn(SqlBinder.lookupColumn(columnExp.getName(), metadata));
    }
    catch (Exception e)
    {
    }
    return out_left;
  }

  /**
   * Returns null for operators with no selector form, LIKE under NOT among them, and buildSelector
   * then rejects the comparison.
   */
  private String operatorName(ComparisonOperator operator, boolean isInverted)
  {
    if (ComparisonOperator.EQUAL == operator) {
      return isInverted ? "$ne" : "$eq";
    }
    if (ComparisonOperator.BIGGER_EQUAL == operator)
      return isInverted ? "$lt" : "$gte";
    if (ComparisonOperator.BIGGER == operator)
      return isInverted ? "$lte" : "$gt";
    if (ComparisonOperator.SMALLER_EQUAL == operator)
      return isInverted ? "$gt" : "$lte";
    if (ComparisonOperator.SMALLER == operator)
      return isInverted ? "$gte" : "$lt";
    if (ComparisonOperator.NOT_EQUAL == operator)
      return isInverted ? "$eq" : "$ne";
    if (ComparisonOperator.LIKE == operator) {
      if (isInverted) {
        return null;
      }
      return "$regex";
    }
    if (operator == ComparisonOperator.IN)
    {
      return isInverted ? "$nin" : "$in";
    }
    if (operator == ComparisonOperator.NOT_IN)
    {
      return isInverted ? "$in" : "$nin";
    }
    return null;
  }

  private TableMetadata metadata_;
  private Hashtable columnsByName_;
  private Hashtable allColumns_;
  private Hashtable sortParams_;
  private boolean selectAll_;

  private DateTimeValue dateFormatter_;
  private ElementList<ColumnDefinition> tableColumns_;
  private boolean isDocument_;
  private int maxDepth_;
  private String partitionKey_;

  private char separator_;

  /**
   * The placeholders are filled with the parent path, the column key and the operator name, in
   * that order.
   */
  private static String SELECTOR_PATTERN = "selector/{0}/{1}/{2}";
  private static char DOT_CHAR = '.';
  private static char SLASH_CHAR = '/';
}
