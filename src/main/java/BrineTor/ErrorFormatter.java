/*
 * Describes an error for a log line or a message: its message, or its class name when it has none.
 */
package BrineTor;

public class ErrorFormatter {
  public static String describe(Exception e) {
    return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
  }
}
