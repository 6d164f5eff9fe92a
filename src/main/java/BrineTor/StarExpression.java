/*
 * The * of SELECT *.
 */
package BrineTor;

public class StarExpression extends ColumnExpression {
  public StarExpression() {
    super("*", null, null);
  }
}
