/*
 * A parsed statement: its columns and its WHERE criteria, either of which may be empty.
 */
package BrineTor;

public class Statement {
  public Statement(ElementList<ColumnExpression> columns, Condition criteria) {
    columns_ = columns;
    criteria_ = criteria;
  }

  public ElementList<ColumnExpression> getColumns() {
    return columns_;
  }

  public Condition getCriteria() {
    return criteria_;
  }

  private ElementList<ColumnExpression> columns_;
  private Condition criteria_;
}
