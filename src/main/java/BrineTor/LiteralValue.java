/*
 * A constant of a statement, held as its text together with its type.
 */
package BrineTor;

public class LiteralValue {
  public LiteralValue(ValueType type, String text) {
    type_ = type;
    text_ = text;
  }

  public ValueType getType() {
    return type_;
  }

  /**
   * A NULL gives defaultValue.
   */
  public String asString(String defaultValue) {
    return type_ == ValueType.NULL ? defaultValue : text_;
  }

  private ValueType type_;
  private String text_;
}
