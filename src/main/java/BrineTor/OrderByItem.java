/*
 * One item of ORDER BY: a column and its direction.
 */
package BrineTor;

public class OrderByItem {
  public OrderByItem(String columnName, SortDirection direction) {
    columnName_ = columnName;
    direction_ = direction;
  }

  public String getColumnName() {
    return columnName_;
  }

  public SortDirection getDirection() {
    return direction_;
  }

  private String columnName_;
  private SortDirection direction_;
}
