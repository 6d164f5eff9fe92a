/*
 * Text helpers: emptiness, splitting, {0}-style formatting, case-insensitive name matching,
 * identifier normalization, and the splitting of a LIKE pattern into literal text and wildcards.
 */
package BrineTor;

import java.util.Vector;
import java.util.regex.Pattern;

public class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static String[] split(String s, char separator) {
    return s.split(Pattern.quote(charToString(separator)), -1);
  }

  public static String replace(String s, String oldText, String newText) {
    return s.replace(oldText, newText);
  }

  public static String charToString(char c) {
    return String.valueOf(c);
  }

  /**
   * Puts args[i] in the place of each {i}.
   */
  public static String format(String pattern, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
    }
    return pattern;
  }

  public static boolean namesMatch(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean keyMatches(String key, String name) {
    return namesMatch(key, name);
  }

  public static String describeError(Exception e) {
    return ErrorFormatter.describe(e);
  }

  /**
   * Every character that cannot stand in an unquoted identifier becomes an underscore.
   */
  public static String normalizeIdentifier(String name) {
    return name.replaceAll("[^A-Za-z0-9_]", "_");
  }

  /**
   * Splits text into runs of literal text (Strings) and the special characters that stand alone
   * (Characters); the escape character makes the character after it literal.
   */
  public static Vector splitEscaped(String text, char[] specialChars, char escapeChar) {
    Vector parts = new Vector();
    StringBuilder literal = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == escapeChar && i + 1 < text.length()) {
        literal.append(text.charAt(++i));
      } else if (String.valueOf(specialChars).indexOf(c) >= 0) {
        if (literal.length() > 0) {
          parts.add(literal.toString());
          literal.setLength(0);
        }
        parts.add(c);
      } else {
        literal.append(c);
      }
    }
    if (literal.length() > 0) {
      parts.add(literal.toString());
    }
    return parts;
  }

  /**
   * Gathers the literal parts into builder and tells whether any special character stands alone.
   */
  public static boolean hasWildcard(Vector parts, StringBuilder builder) {
    boolean wildcard = false;
    for (Object part : parts) {
      if (part instanceof Character) {
        wildcard = true;
      } else {
        builder.append(part);
      }
    }
    return wildcard;
  }
}
