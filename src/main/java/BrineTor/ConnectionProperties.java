/*
 * The connection properties that the library reads, each by its name in a PropertySet.
 */
package BrineTor;

public class ConnectionProperties {
  public static final ConnectionProperties CUSTOM_COLUMNS = new ConnectionProperties("CustomizedSysTableOrViewColumns");

  private ConnectionProperties(String name) {
    name_ = name;
  }

  /**
   * The comma-separated entries of the property, trimmed, or null when it is unset or empty.
   */
  public String[] getValues(PropertySet properties) {
    String value = properties.get(name_);
    if ((value == null) || value.trim().isEmpty()) {
      return null;
    }
    String[] entries = value.split(",");
    for (int i = 0; i < entries.length; i++) {
      entries[i] = entries[i].trim();
    }
    return entries;
  }

  private final String name_;
}
