/*
 * A column of CREATE TABLE: its name and its type as written.
 */
package BrineTor;

public class ColumnDefinition {
  public ColumnDefinition(String name, String type) {
    name_ = name;
    type_ = type;
  }

  public String getName() {
    return name_;
  }

  public String getType() {
    return type_;
  }

  private String name_;
  private String type_;
}
