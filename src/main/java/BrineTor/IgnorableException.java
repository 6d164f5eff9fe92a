/*
 * An error that a system table always skips.
 */
package BrineTor;

public class IgnorableException extends Exception {
  public IgnorableException(String message) {
    super(message);
  }
}
