/*
 * Does a caller's part once for every job of the library, with statements built by hand, and
 * prints what each job gives. Run it with: mvn -q compile exec:java
 */
package BrineTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public class Example {
  /**
   * A table whose rows come from JSON documents: an id, a size, and the custom columns that the
   * connection's properties add.
   */
  static class DocumentsTable extends SystemTableBase {
    DocumentsTable(PropertySet properties) throws Exception {
      super("documents");
      definitions_ = parseColumns(properties);
      // The offset counts the two fixed columns, id and size, so columns_ holds those first and
      // one slot after them for each entry of definitions_.
      columnOffset_ = 2;
      columns_ = new ColumnInfo[columnOffset_ + definitions_.length];
      columns_[0] = stringColumn(0, "id", 36);
      columns_[1] = intColumn(1, "size");
      initColumns();
    }

    public List<DataRow> fetchRows(SessionContext context, QueryStatement statement, ParameterCollection parameters) throws Exception {
      // A null ids keeps every document; otherwise only those whose _id is among ids, so with doc1
      // and doc3 the loop skips doc2.
      String[] ids = getInValues(statement, "id", parameters);
      List<DataRow> rows = new ArrayList<DataRow>();
      for (String json : DOCUMENTS) {
        JsonDocument document = new JsonDocument(json);
        if ((ids == null) || Arrays.asList(ids).contains(document.getValue("_id"))) {
          // The row starts with _id and size; setSize pads it with nulls to the full column count,
          // so with one custom column doc1 gives [doc1, 10, null] before fillRow.
          Vector row = new Vector(Arrays.asList(document.getValue("_id"), document.getValue("size")));
          row.setSize(columns_.length);
          fillRow(row, document);
          rows.add(new DataRow(row));
        }
      }
      return rows;
    }
  }

  /**
   * doc3 has no address object, so JsonDocument.getValue gives null for address.city on it.
   */
  private static final String[] DOCUMENTS = {
    "{\"_id\": \"doc1\", \"size\": 10, \"address\": {\"city\": \"Oslo\"}}",
    "{\"_id\": \"doc2\", \"size\": 20, \"address\": {\"city\": \"Lima\"}}",
    "{\"_id\": \"doc3\", \"size\": 30}"
  };

  public static void main(String[] args) throws Exception {
    // The name column's extension list pairs the key other:internalname with fullName, which
    // getExtension reads back below.
    TableMetadata metadata = new TableMetadata(
        new ColumnInfo("name", Types.VARCHAR, 255, Arrays.asList("other:internalname", "fullName")),
        new ColumnInfo("age", Types.INTEGER, 10),
        new ColumnInfo("born", Types.DATE, 10));
    System.out.println("metadata: NAME is stored as " + metadata.getColumn("NAME").getExtension("other:internalname")
        + ", age has type " + metadata.getColumn("age").getDataType() + ", born has type " + metadata.getColumn("born").getDataType());

    // The nesting is PartitionKey = 'p1' AND (age > 30 AND tag IN ('a', 'b')); the DELETE below
    // reuses the same tree.
    Condition where = new LogicalExpression(LogicalOperator.And, compare("PartitionKey", ComparisonOperator.EQUAL, text("p1")),
        new LogicalExpression(LogicalOperator.And, compare("age", ComparisonOperator.BIGGER, number("30")),
            compare("tag", ComparisonOperator.IN, new ListExpression(text("a"), text("b")))));
    SelectorBuilder select = parse(metadata, new SelectStatement(
        new ElementList<ColumnExpression>(new ColumnReference("name"), new ColumnReference("address.city")), where,
        new ElementList<OrderByItem>(new OrderByItem("name", SortDirection.Desc))), StatementType.SELECT);
    System.out.println("SELECT selector: " + show(select.getColumns()));
    System.out.println("SELECT columns: " + show(select.getAllColumns()) + ", depth " + select.getMaxDepth()
        + ", sort " + select.getSortParams() + ", partition key " + select.getPartitionKey());

    // Each assigned column carries its value as the third ColumnReference argument; the criteria
    // are null, as INSERT has no WHERE.
    SelectorBuilder insert = parse(metadata, new Statement(new ElementList<ColumnExpression>(
        new ColumnReference("name", null, text("Ann")), new ColumnReference("born", null, text("2024-05-01"))), null), StatementType.INSERT);
    System.out.println("INSERT: " + show(insert.getColumns()));

    SelectorBuilder delete = parse(metadata, new Statement(new ElementList<ColumnExpression>(), where), StatementType.DELETE);
    System.out.println("DELETE: partition key " + delete.getPartitionKey() + ", filters " + show(delete.getColumns()));

    SelectorBuilder create = parse(metadata, new CreateTableStatement(new ElementList<ColumnDefinition>(
        new ColumnDefinition("id", "VARCHAR(36)"), new ColumnDefinition("age", "INTEGER"))), StatementType.CREATE);
    for (ColumnDefinition definition : create.getTableColumns()) {
      System.out.println("CREATE TABLE column: " + definition.getName() + " " + definition.getType());
    }

    HexFunction hex = new HexFunction();
    // Each value goes to its own call as the single argument, null included.
    for (Object value : new Object[] { 255, "AB", null }) {
      System.out.println("HEX(" + value + ") = " + hex.evaluate(new FunctionContext(), new Object[] { value }));
    }

    PropertySet properties = new PropertySet();
    // The key is the name ConnectionProperties.CUSTOM_COLUMNS reads; PropertySet lowercases names,
    // so its case does not matter.
    properties.set("CustomizedSysTableOrViewColumns", "city=address.city");
    DocumentsTable table = new DocumentsTable(properties);
    ParameterCollection parameters = new ParameterCollection();
    parameters.add(new Parameter("@id", "doc1"));
    // The @id marker is built with no LiteralValue, so SqlBinder.bindList would leave the list
    // UNKNOWN; its value exists only in the Parameter added above.
    QueryStatement query = new SelectStatement(new ElementList<ColumnExpression>(new StarExpression()),
        compare("id", ComparisonOperator.IN, new ListExpression(new ParameterExpression("@id", null), text("doc3"))),
        new ElementList<OrderByItem>());
    for (ColumnInfo column : table.getColumns(null)) {
      System.out.println("documents column: " + column.getName());
    }
    // The context is null; DocumentsTable.fetchRows does not read it.
    for (DataRow row : table.fetchRows(null, query, parameters)) {
      System.out.println("documents row where id IN (@id = doc1, doc3): " + row.getValues());
    }
  }

  private static SelectorBuilder parse(TableMetadata metadata, Statement statement, StatementType type) throws Exception {
    // Each statement gets its own builder; the separator is '.', the character JsonDocument also
    // splits paths on.
    SelectorBuilder builder = new SelectorBuilder();
    builder.setMetadata(metadata);
    builder.setSeparator('.');
    builder.parseStatement(statement, type);
    return builder;
  }

  private static ComparisonExpression compare(String column, ComparisonOperator operator, Expression value) {
    return new ComparisonExpression(new ColumnReference(column), operator, value);
  }

  private static ParameterExpression text(String value) {
    // No name makes this a literal, so ExpressionUtil.isParameter is false and
    // SqlBinder.bindParameter binds it as a STRING.
    return new ParameterExpression(new LiteralValue(ValueType.STRING, value));
  }

  private static ParameterExpression number(String value) {
    // The number stays text, such as "30"; only its ValueType NUMBER makes SqlBinder.bindParameter
    // bind it as a NUMBER.
    return new ParameterExpression(new LiteralValue(ValueType.NUMBER, value));
  }

  private static TreeMap show(Hashtable entries) {
    // A TreeMap prints the keys sorted, whatever the Hashtable's order; each value must be a
    // SelectorEntry, or the cast throws ClassCastException.
    TreeMap values = new TreeMap();
    for (Object key : entries.keySet()) {
      values.put(key, ((SelectorEntry) entries.get(key)).value);
    }
    return values;
  }
}
