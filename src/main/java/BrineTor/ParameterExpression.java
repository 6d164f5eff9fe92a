/*
 * A value of a statement: a literal, which has no name, or a named parameter marker, which holds
 * the value bound to it or none while it is unbound.
 */
package BrineTor;

public class ParameterExpression extends Expression {
  public ParameterExpression(LiteralValue value) {
    this(null, value);
  }

  public ParameterExpression(String name, LiteralValue value) {
    name_ = name;
    value_ = value;
  }

  public String getName() {
    return name_;
  }

  @Override
  public LiteralValue getLiteral() {
    return value_;
  }

  private String name_;
  private LiteralValue value_;
}
