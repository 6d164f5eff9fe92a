/*
 * Drives SelectorBuilder as a caller does: metadata, separator, parseStatement, then the getters.
 */
package BrineTor;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.Hashtable;
import org.junit.Test;

public class SelectorBuilderTest {
  /**
   * The name column carries two alternate names. The tests expect its second one, fullName, in
   * selector keys, and "fullname" as the key for inserted values. Columns missing here, such as
   * tag, Extra and PartitionKey, still show up in results.
   */
  private static final TableMetadata METADATA = new TableMetadata(
      new ColumnInfo("age", Types.INTEGER, 10),
      new ColumnInfo("name", Types.VARCHAR, 255, Arrays.asList("other:internalname", "fullName")),
      new ColumnInfo("born", Types.DATE, 10));

  /**
   * Also used by SystemTableBaseTest through a static import.
   */
  static ParameterExpression literal(ValueType type, String text) {
    return new ParameterExpression(new LiteralValue(type, text));
  }

  static ComparisonExpression compare(String column, ComparisonOperator op, Expression value) {
    return new ComparisonExpression(new ColumnReference(column), op, value);
  }

  /**
   * Sets the metadata and the '.' separator, then calls parseStatement, the order a caller uses.
   */
  private static SelectorBuilder parse(Statement statement, StatementType type) throws Exception {
    SelectorBuilder builder = new SelectorBuilder();
    builder.setMetadata(METADATA);
    builder.setSeparator('.');
    builder.parseStatement(statement, type);
    return builder;
  }

  /**
   * Entries are keyed by path strings such as "selector/$and[0]/age/$gt".
   */
  private static SelectorEntry entry(Hashtable entries, String key) {
    return (SelectorEntry) entries.get(key);
  }

  @Test
  public void selectGivesSelectorColumnsSortAndPartitionKey() throws Exception {
    // Reads as PartitionKey = 'p1' AND (age > 30 AND (name = 'x' OR tag IN ('b','c'))).
    Condition where = new LogicalExpression(LogicalOperator.And,
        compare("PartitionKey", ComparisonOperator.EQUAL, literal(ValueType.STRING, "p1")),
        new LogicalExpression(LogicalOperator.And,
            compare("age", ComparisonOperator.BIGGER, literal(ValueType.NUMBER, "30")),
            new LogicalExpression(LogicalOperator.Or,
                compare("name", ComparisonOperator.EQUAL, literal(ValueType.STRING, "x")),
                compare("tag", ComparisonOperator.IN, new ListExpression(literal(ValueType.STRING, "b"), literal(ValueType.STRING, "c"))))));
    SelectorBuilder builder = parse(new SelectStatement(
        new ElementList<ColumnExpression>(new ColumnReference("address.city"), new StarExpression(), new FunctionColumn("document")),
        where, new ElementList<OrderByItem>(new OrderByItem("name", SortDirection.Desc))), StatementType.SELECT);

    Hashtable selector = builder.getColumns();
    // There are four entries: age, name and one per IN item. The PartitionKey equality adds no
    // entry and comes back through getPartitionKey instead.
    assertEquals(4, selector.size());
    // Each nested And adds an $and[n] segment and each Or branch adds $or[n]. BIGGER becomes $gt,
    // and the value stays the text "30".
    assertEquals("30", entry(selector, "selector/$and[0]/$and[0]/age/$gt").value);
    assertEquals(Types.INTEGER, entry(selector, "selector/$and[0]/$and[0]/age/$gt").columnInfo.getDataType());
    // The comparison names "name", but the key uses the alternate name fullName.
    assertEquals("x", entry(selector, "selector/$and[0]/$and[1]/$or[0]/fullName/$eq").value);
    // Each IN list item gets its own indexed $in[n] key.
    assertEquals("b", entry(selector, "selector/$and[0]/$and[1]/$or[1]/tag/$in[0]").value);
    assertEquals("c", entry(selector, "selector/$and[0]/$and[1]/$or[1]/tag/$in[1]").value);
    assertEquals("p1", builder.getPartitionKey());
    // getAllColumns is keyed by plain column name and holds the IN values joined with a comma.
    assertEquals("b,c", entry(builder.getAllColumns(), "tag").value);
    // Selected columns are included too, the dotted "address.city" as one name.
    assertTrue(builder.getAllColumns().keySet().containsAll(Arrays.asList("address.city", "age", "fullName")));
    // The star column and the "document" function column are expected to set these two flags.
    assertTrue(builder.isSelectAll());
    assertTrue(builder.isDocument());
    assertEquals(2, builder.getMaxDepth());
    // Sorting keys on the name as written, "name", not the alternate fullName.
    assertEquals("desc", builder.getSortParams().get("sort[0]/name"));
  }

  @Test
  public void comparisonRules() throws Exception {
    SelectorBuilder builder = parse(new SelectStatement(new ElementList<ColumnExpression>(),
        compare("age", ComparisonOperator.BIGGER, literal(ValueType.NUMBER, "30")), new ElementList<OrderByItem>()), StatementType.SELECT);
    // A lone comparison is still wrapped in $and[0].
    assertEquals("30", entry(builder.getColumns(), "selector/$and[0]/age/$gt").value);

    // buildSelector can be called on its own after parsing. It returns true when it could
    // translate the condition and writes into the given table.
    Hashtable selector = new Hashtable();
    // NOT of EQUAL becomes $ne. VARCHAR is expected although age is INTEGER in METADATA, so the
    // STRING literal decides the type.
    assertTrue(builder.buildSelector(new NotExpression(compare("age", ComparisonOperator.EQUAL, literal(ValueType.STRING, "7"))), selector, null, false));
    assertEquals(Types.VARCHAR, entry(selector, "selector/$and[0]/age/$ne").columnInfo.getDataType());
    // 5 < age is turned round into age > 5, so it becomes $gt. The key differs from the $ne one,
    // so both sit in the same table.
    assertTrue(builder.buildSelector(new ComparisonExpression(literal(ValueType.NUMBER, "5"), ComparisonOperator.SMALLER, new ColumnReference("age")), selector, null, false));
    assertEquals("5", entry(selector, "selector/$and[0]/age/$gt").value);

    selector = new Hashtable();
    // By De Morgan, NOT(age >= 18 AND NOT tag IN ('a')) becomes age < 18 OR tag IN ('a'). The $gte
    // turns into $lt and the double NOT cancels.
    assertTrue(builder.buildSelector(new NotExpression(new LogicalExpression(LogicalOperator.And,
        compare("age", ComparisonOperator.BIGGER_EQUAL, literal(ValueType.NUMBER, "18")),
        new NotExpression(compare("tag", ComparisonOperator.IN, new ListExpression(literal(ValueType.STRING, "a")))))), selector, null, false));
    assertEquals("18", entry(selector, "selector/$or[0]/age/$lt").value);
    assertEquals("a", entry(selector, "selector/$or[1]/tag/$in[0]").value);
    // Only the two $or entries are present, with no $and wrapper at the top.
    assertEquals(2, selector.size());

    selector = new Hashtable();
    // A PartitionKey equality inside an And is taken out of the selector and kept on the builder.
    assertTrue(builder.buildSelector(new LogicalExpression(LogicalOperator.And,
        compare("age", ComparisonOperator.BIGGER, literal(ValueType.NUMBER, "30")),
        compare("PartitionKey", ComparisonOperator.EQUAL, literal(ValueType.STRING, "p2"))), selector, null, false));
    assertEquals("30", entry(selector, "selector/$and[0]/age/$gt").value);
    // One entry: the PartitionKey comparison left nothing behind.
    assertEquals(1, selector.size());
    assertEquals("p2", builder.getPartitionKey());
  }

  @Test
  public void untranslatableComparisonsFail() throws Exception {
    // A DELETE with no criteria, parsed only to get a configured builder.
    SelectorBuilder builder = parse(new Statement(new ElementList<ColumnExpression>(), null), StatementType.DELETE);
    Hashtable selector = new Hashtable();
    // The parameter has no value, so the comparison cannot be translated.
    assertFalse(builder.buildSelector(compare("age", ComparisonOperator.EQUAL, new ParameterExpression("@age", null)), selector, null, false));
    // A negated LIKE has no translation.
    assertFalse(builder.buildSelector(new NotExpression(compare("name", ComparisonOperator.LIKE, literal(ValueType.STRING, "a%"))), selector, null, false));
    // The next three cases show PartitionKey accepted only as a plain equality: not IN, not
    // negated, not under Or.
    assertFalse(builder.buildSelector(compare("PartitionKey", ComparisonOperator.IN, new ListExpression(literal(ValueType.STRING, "a"))), selector, null, false));
    assertFalse(builder.buildSelector(new NotExpression(compare("PartitionKey", ComparisonOperator.EQUAL, literal(ValueType.STRING, "a"))), selector, null, false));
    assertFalse(builder.buildSelector(new LogicalExpression(LogicalOperator.Or,
        compare("PartitionKey", ComparisonOperator.EQUAL, literal(ValueType.STRING, "a")),
        compare("age", ComparisonOperator.EQUAL, literal(ValueType.NUMBER, "1"))), selector, null, false));
    // The failed calls left nothing behind, neither a partition key nor a partial entry.
    assertNull(builder.getPartitionKey());
    assertTrue(selector.isEmpty());
  }

  @Test
  public void insertAndUpdateMapAssignedColumns() throws Exception {
    // INSERT and UPDATE give the same mapping.
    for (StatementType type : new StatementType[] { StatementType.INSERT, StatementType.UPDATE }) {
      Hashtable columns = parse(new Statement(new ElementList<ColumnExpression>(
          new ColumnReference("name", null, literal(ValueType.STRING, "Ann")),
          new ColumnReference("born", null, literal(ValueType.STRING, "2024-05-01")),
          new ColumnReference("Extra", null, new ParameterExpression("@e", new LiteralValue(ValueType.NUMBER, "1")))), null), type).getColumns();
      // The key is the lower-cased alternate name.
      assertEquals("Ann", entry(columns, "fullname").value);
      // The DATE column's text becomes a timestamp at midnight with a +0000 offset.
      assertEquals("2024-05-01T00:00:00+0000", entry(columns, "born").value);
      // Extra is not in METADATA. Its key is lower-cased, its name keeps its case, and its value
      // comes from the parameter's literal.
      assertEquals("Extra", entry(columns, "extra").name);
      assertEquals("1", entry(columns, "extra").value);
    }
  }

  @Test
  public void deleteGivesPartitionKeyAndFilteredColumns() throws Exception {
    // For DELETE, the PartitionKey equality is kept apart and the other comparison is keyed by
    // plain column name, not by selector path.
    SelectorBuilder builder = parse(new Statement(new ElementList<ColumnExpression>(), new LogicalExpression(LogicalOperator.And,
        compare("PartitionKey", ComparisonOperator.EQUAL, literal(ValueType.STRING, "p1")),
        compare("age", ComparisonOperator.SMALLER, literal(ValueType.NUMBER, "18")))), StatementType.DELETE);
    assertEquals("p1", builder.getPartitionKey());
    // The expected value is the bare literal "18", with no operator in the key.
    assertEquals("18", entry(builder.getColumns(), "age").value);
  }

  @Test
  public void createTableGivesColumnDefinitions() throws Exception {
    SelectorBuilder builder = parse(new CreateTableStatement(new ElementList<ColumnDefinition>(
        new ColumnDefinition("id", "VARCHAR(36)"), new ColumnDefinition("age", "INTEGER"))), StatementType.CREATE);
    // Definitions keep their order, so index 1 is the second, "age".
    assertEquals("age", builder.getTableColumns().get(1).getName());
    assertEquals(2, builder.getTableColumns().size());
  }
}
