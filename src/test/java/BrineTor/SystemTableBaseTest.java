/*
 * SystemTableBase's jobs through a small subclass, as a caller writes one.
 */
package BrineTor;

import static BrineTor.SelectorBuilderTest.compare;
import static BrineTor.SelectorBuilderTest.literal;
import static org.junit.Assert.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class SystemTableBaseTest {
  /**
   * Supplies fetchRows, which these tests never call. Every other call goes to base class helpers.
   */
  static class DocsTable extends SystemTableBase {
    DocsTable() {
      super("sys-docs");
    }

    public List<DataRow> fetchRows(SessionContext context, QueryStatement statement, ParameterCollection parameters) {
      return null;
    }
  }

  /**
   * Builds a PropertySet holding one property.
   */
  private static PropertySet properties(String name, String value) {
    PropertySet set = new PropertySet();
    set.set(name, value);
    return set;
  }

  private static QueryStatement select(Condition where) {
    return new SelectStatement(new ElementList<ColumnExpression>(new ColumnReference("kind", "k", null)), where, new ElementList<OrderByItem>());
  }

  @Test
  public void customColumnsAreAddedAndFilled() throws Exception {
    DocsTable table = new DocsTable();
    TableProperties normalized = new TableProperties();
    // With this set, "home city" becomes "home_city".
    normalized.normalizeIdentifiers = true;
    table.setProperties(normalized);
    // Three slots: a fixed id column followed by two custom columns.
    table.columns_ = new ColumnInfo[3];
    table.columns_[0] = table.stringColumn(0, "id", 36);
    // Custom columns start after the one fixed column.
    table.columnOffset_ = 1;
    // Definitions are split at commas and trimmed, and each is split at its first '=', so "total"
    // gets the path "a=b".
    table.definitions_ = table.parseColumns(properties("customizedsystableorviewcolumns", "home city = address.city, total=a=b"));
    table.initColumns();

    assertEquals("home_city", table.getColumns(null)[1].getName());
    assertEquals("total", table.getColumns(null)[2].getName());
    // Position 2 is offset 1 plus the second definition.
    assertEquals(2, table.columnIndex_.get("total"));
    Vector row = new Vector(Arrays.asList("7", null, null));
    // Each custom column reads its path from the document. address.city gives Oslo, "a=b" is
    // absent and gives null, and slot 0 is left alone.
    table.fillRow(row, new JsonDocument("{\"address\": {\"city\": \"Oslo\"}}"));
    assertEquals(Arrays.asList("7", "Oslo", null), row);
    // With no document, each custom slot holds its path text instead.
    table.fillRow(row, null);
    assertEquals(Arrays.asList("7", "address.city", "a=b"), row);

    try {
      // The property key is matched whatever its case. "broken" has no '=' and raises a
      // ParseReference error.
      table.parseColumns(properties("CustomizedSysTableOrViewColumns", "a=b,broken"));
      fail();
    } catch (DriverException e) {
      assertEquals("ParseReference", e.getCode());
    }
  }

  @Test
  public void columnFactories() {
    DocsTable table = new DocsTable();
    // Without normalization the space is kept.
    assertEquals("my col", table.stringColumn(0, "my col", 10).getName());
    table.properties_.normalizeIdentifiers = true;
    assertEquals("my_col", table.stringColumn(0, "my col", 10).getName());
    // Only varcharColumn, and flaggedColumn with true, mark IsPseudoColumn as "true".
    assertNull(table.stringColumn(0, "a", 10).getExtension("IsPseudoColumn"));
    assertEquals("true", table.varcharColumn(0, "a", 10).getExtension("IsPseudoColumn"));
    assertEquals(Types.INTEGER, table.intColumn(0, "a").getDataType());
    assertEquals(Types.SMALLINT, table.smallIntColumn(0, "a").getDataType());
    assertEquals(Types.BIGINT, table.bigIntColumn(0, "a").getDataType());
    assertEquals(Types.TIMESTAMP, table.timestampColumn(0, "a").getDataType());
    assertNull(table.plainColumn(0, "a").getExtension("IsPseudoColumn"));
    assertEquals("true", table.flaggedColumn(0, "a", true).getExtension("IsPseudoColumn"));
    // BOOLEAN maps to BIT, and an unknown type code falls back to VARCHAR.
    assertEquals(Types.BIT, table.toSqlType(Types.BOOLEAN));
    assertEquals(Types.VARCHAR, table.toSqlType(12345));
  }

  @Test
  public void whereHelpersNarrowTheRows() throws Exception {
    DocsTable table = new DocsTable();
    ParameterCollection parameters = new ParameterCollection();
    // Parameter names carry the '@' that ParameterExpression uses.
    parameters.add(new Parameter("@k", "view"));
    parameters.add(new Parameter("@id", 2));
    QueryStatement statement = select(new LogicalExpression(LogicalOperator.And,
        compare("name", ComparisonOperator.LIKE, literal(ValueType.STRING, "sys\\_tables")),
        new LogicalExpression(LogicalOperator.And,
            compare("kind", ComparisonOperator.EQUAL, new ParameterExpression("@k", null)),
            compare("id", ComparisonOperator.IN, new ListExpression(new ParameterExpression("@id", null), literal(ValueType.NUMBER, "3"))))));

    // raw keeps the backslash. Through StringUtil.splitEscaped, the backslash makes '_' literal,
    // so unescaped is "sys_tables".
    assertEquals("sys\\_tables", table.resolveLike(statement, "name", parameters).raw);
    assertEquals("sys_tables", table.resolveLike(statement, "name", parameters).unescaped);
    // An unescaped '%' stands as a wildcard, so no unescaped text is given.
    assertNull(table.resolveLike(select(compare("name", ComparisonOperator.LIKE, literal(ValueType.STRING, "sys%"))), "name", parameters).unescaped);
    // The EQUAL against @k resolves to the parameter's value "view", found through the alias k.
    assertEquals("view", table.resolveLike(statement, "k", parameters).unescaped);
    // The IN list mixes @id, which is 2, with the literal 3, and both come back as strings.
    assertArrayEquals(new String[] { "2", "3" }, table.getParamValues(statement, "id", parameters));
    assertArrayEquals(new String[] { "2", "3" }, table.getInValues(statement, "id", parameters));

    QueryStatement either = select(new LogicalExpression(LogicalOperator.Or,
        compare("kind", ComparisonOperator.EQUAL, literal(ValueType.STRING, "a")),
        compare("kind", ComparisonOperator.IN, new ListExpression(literal(ValueType.STRING, "b")))));
    // With two comparisons on kind under an Or, there is no single value.
    assertNull(table.resolveSingle(either, "kind", parameters));
    // getInValues gathers values from both branches, EQUAL and IN alike.
    assertArrayEquals(new String[] { "a", "b" }, table.getInValues(either, "kind", parameters));
    // The null middle array does not zero the product: 2 × 3 gives 6 combinations.
    assertEquals(6, table.cartesianProduct(new String[] { "a", "b" }, null, new String[] { "1", "2", "3" }).size());

    try {
      // An unknown parameter name fails with code "400".
      table.getParamValues(select(compare("id", ComparisonOperator.EQUAL, new ParameterExpression("@missing", null))), "id", parameters);
      fail();
    } catch (DriverException e) {
      assertEquals("400", e.getCode());
    }
  }

  @Test
  public void shouldSkipErrorFollowsReportMetadataExceptions() {
    DocsTable table = new DocsTable();
    Exception error = new Exception("no such view");
    // By default errors are skipped. ReportMetadataExceptions=true stops that, except for an
    // IgnorableException.
    assertTrue(table.shouldSkipError(new DriverConnection(new PropertySet()), error));
    DriverConnection reporting = new DriverConnection(properties("ReportMetadataExceptions", "true"));
    assertFalse(table.shouldSkipError(reporting, error));
    assertTrue(table.shouldSkipError(reporting, new IgnorableException("gone")));
  }
}
