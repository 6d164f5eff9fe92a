/*
 * The columns of one table, found by name whatever its case.
 */
package BrineTor;

public class TableMetadata {
  public TableMetadata(ColumnInfo... columns) {
    columns_ = columns;
  }

  public ColumnInfo getColumn(String name) throws DriverException {
    for (ColumnInfo column : columns_) {
      if (StringUtil.namesMatch(column.getName(), name)) {
        return column;
      }
    }
    throw new DriverException("404", Resources.format("Column {0} was not found.", new Object[]{name}));
  }

  private ColumnInfo[] columns_;
}
