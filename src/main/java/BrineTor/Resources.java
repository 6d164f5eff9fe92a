/*
 * Gives the library's messages: each message is its own text, formatted with its arguments.
 */
package BrineTor;

public class Resources {
  public static String get(String text) {
    return text;
  }

  public static String format(String text, Object[] args) {
    return StringUtil.format(get(text), args);
  }
}
