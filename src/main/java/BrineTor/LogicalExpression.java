/*
 * Two conditions joined by AND or OR.
 */
package BrineTor;

public class LogicalExpression extends Condition {
  /**
   * Either side may be any Expression, this class included, so chains of AND and OR nest as a
   * tree; SqlBinder.collectValues walks the left side first.
   */
  public LogicalExpression(LogicalOperator operator, Expression left, Expression right) {
    operator_ = operator;
    left_ = left;
    right_ = right;
  }

  public LogicalOperator getOperator() {
    return operator_;
  }

  public Expression getLeft() {
    return left_;
  }

  public Expression getRight() {
    return right_;
  }

  private LogicalOperator operator_;
  private Expression left_;
  private Expression right_;
}
