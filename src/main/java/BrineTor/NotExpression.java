/*
 * NOT applied to one condition.
 */
package BrineTor;

public class NotExpression extends Condition {
  public NotExpression(Expression operand) {
    operand_ = operand;
  }

  public Expression getOperand() {
    return operand_;
  }

  private Expression operand_;
}
