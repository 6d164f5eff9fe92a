/*
 * Tells the kinds of expression apart.
 */
package BrineTor;

public class ExpressionUtil {
  /**
   * True for a named parameter marker, false for a literal or anything else.
   */
  public static boolean isParameter(Expression exp) {
    return (exp instanceof ParameterExpression) && (((ParameterExpression) exp).getName() != null);
  }
}
