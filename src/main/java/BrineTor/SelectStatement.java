/*
 * A SELECT statement.
 */
package BrineTor;

/**
 * Adds no state to QueryStatement; only its type sets it apart.
 */
public class SelectStatement extends QueryStatement {
  public SelectStatement(ElementList<ColumnExpression> columns, Condition criteria, ElementList<OrderByItem> orderBy) {
    super(columns, criteria, orderBy);
  }
}
