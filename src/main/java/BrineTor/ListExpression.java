/*
 * The list of values on the right of IN or NOT IN.
 */
package BrineTor;

public class ListExpression extends Expression {
  public ListExpression(Expression... items) {
    items_ = items;
  }

  public Expression[] getItems() {
    return items_;
  }

  private Expression[] items_;
}
