/*
 * The type of a literal value in a statement.
 */
package BrineTor;

public enum ValueType {
  NULL, STRING, NUMBER
}
