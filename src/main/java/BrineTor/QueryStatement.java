/*
 * A statement that reads rows, and so may be ordered.
 */
package BrineTor;

public class QueryStatement extends Statement {
  public QueryStatement(ElementList<ColumnExpression> columns, Condition criteria, ElementList<OrderByItem> orderBy) {
    super(columns, criteria);
    orderBy_ = orderBy;
  }

  public ElementList<OrderByItem> getOrderBy() {
    return orderBy_;
  }

  private ElementList<OrderByItem> orderBy_;
}
