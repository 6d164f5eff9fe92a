/*
 * A comparison such as age > 30, name LIKE 'a%' or id IN (1, 2).
 */
package BrineTor;

public class ComparisonExpression extends Condition {
  public ComparisonExpression(Expression left, ComparisonOperator operator, Expression right) {
    left_ = left;
    operator_ = operator;
    right_ = right;
  }

  public ComparisonOperator getOperator() {
    return operator_;
  }

  public Expression getLeft() {
    return left_;
  }

  public Expression getRight() {
    return right_;
  }

  private Expression left_;
  private ComparisonOperator operator_;
  private Expression right_;
}
