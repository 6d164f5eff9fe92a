/*
 * Creates the errors that a SQL function raises, and gives their messages.
 */
package BrineTor;

public class FunctionErrors {
  public static DriverException create(String code, String message, Object[] args) {
    return ServiceErrors.create(code, message, args);
  }

  public static String message(String text) {
    return Resources.get(text);
  }
}
