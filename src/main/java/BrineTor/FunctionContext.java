/*
 * What a scalar function is evaluated in; HEX reads nothing from it.
 */
package BrineTor;

public class FunctionContext {
}
