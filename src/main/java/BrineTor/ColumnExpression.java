/*
 * A column of a statement: a selected column with its alias, or an assigned column with its value
 * in INSERT and UPDATE.
 */
package BrineTor;

public abstract class ColumnExpression extends Expression {
  protected ColumnExpression(String name, String alias, Expression value) {
    name_ = name;
    alias_ = alias;
    value_ = value;
  }

  public String getName() {
    return name_;
  }

  public String getAlias() {
    return alias_;
  }

  public Expression getValue() {
    return value_;
  }

  private String name_;
  private String alias_;
  private Expression value_;
}
