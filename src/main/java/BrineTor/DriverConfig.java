/*
 * A connection's settings, read from its properties, and its log, written to standard error.
 */
package BrineTor;

public class DriverConfig {
  public DriverConfig(PropertySet properties) {
    properties_ = properties;
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = properties_.get(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }

  public void log(int level, String message, Object... args) {
    System.err.println("[" + level + "] " + Resources.format(message, args));
  }

  private PropertySet properties_;
}
