/*
 * A selected column that calls a function, such as document().
 */
package BrineTor;

public class FunctionColumn extends ColumnExpression {
  public FunctionColumn(String name) {
    super(name, null, null);
  }
}
