/*
 * A value bound to a named parameter marker.
 */
package BrineTor;

public class Parameter {
  public Parameter(String name, Object value) {
    name_ = name;
    value_ = value;
  }

  public String getName() {
    return name_;
  }

  public String getStringValue() {
    return value_ == null ? null : value_.toString();
  }

  private String name_;
  private Object value_;
}
