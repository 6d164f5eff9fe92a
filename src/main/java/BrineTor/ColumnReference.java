/*
 * A column named in a statement.
 */
package BrineTor;

public class ColumnReference extends ColumnExpression {
  public ColumnReference(String name) {
    this(name, null, null);
  }

  public ColumnReference(String name, String alias, Expression value) {
    super(name, alias, value);
  }
}
