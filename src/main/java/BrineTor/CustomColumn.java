/*
 * A column that a connection adds to a system table: its name and the expression, a path in the
 * document, that gives its value.
 */
package BrineTor;

import java.sql.Types;

public class CustomColumn {
  public CustomColumn(String name, String expression) {
    this.name = name;
    this.expression = expression;
  }

  public void setProperties(TableProperties properties) {
    properties_ = properties;
  }

  /**
   * A VARCHAR column of the table, its names normalized when the properties ask for it.
   */
  public ColumnInfo toColumnInfo(int index, String tableName) {
    boolean normalize = (properties_ != null) && properties_.normalizeIdentifiers;
    String table = normalize ? StringUtil.normalizeIdentifier(tableName) : tableName;
    String column = normalize ? StringUtil.normalizeIdentifier(name) : name;
    return new ExtendedColumnInfo(index, null, null, table, table, column, column,
        Types.VARCHAR, 0, 2000, 2000, 0,
        false, false, true, true, true,
        false, false, null, null, null);
  }

  public final String name;
  public final String expression;
  private TableProperties properties_;
}
