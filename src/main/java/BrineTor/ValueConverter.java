/*
 * Converts a function's argument to the type it needs; a null gives the default.
 */
package BrineTor;

public class ValueConverter {
  public static long toLong(Object value, long defaultValue) {
    if (value == null) {
      return defaultValue;
    }
    return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
  }

  public static String toText(Object value, String defaultValue) {
    return value == null ? defaultValue : value.toString();
  }
}
