/*
 * Creates the errors that a failed service operation raises.
 */
package BrineTor;

public class ServiceErrors {
  public static DriverException create(String code, String message, Object[] args) {
    return new DriverException(code, Resources.format(message, args));
  }
}
