/*
 * Declares a callback that receives a name together with its ValueHolder.
 */
package BrineTor;

/**
 * Represents a callback for a value
 */
interface ValueCallback {
  public void accept(String name, ValueHolder value);
}
