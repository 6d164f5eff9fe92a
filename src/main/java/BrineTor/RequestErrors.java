/*
 * Creates the errors of a bad request, carrying their HTTP status as the code.
 */
package BrineTor;

public class RequestErrors {
  public static DriverException create(int status, String message) {
    return new DriverException(String.valueOf(status), message);
  }
}
