/*
 * The checked error of the library: a code, such as 400 or 500, and a message.
 */
package BrineTor;

public class DriverException extends Exception {
  public DriverException(String code, String message) {
    super(message);
    code_ = code;
  }

  public String getCode() {
    return code_;
  }

  private String code_;
}
