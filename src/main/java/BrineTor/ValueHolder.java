/*
 * Holds one value, as ValueCallback hands it on.
 */
package BrineTor;

public class ValueHolder {
  public Object value;
}
