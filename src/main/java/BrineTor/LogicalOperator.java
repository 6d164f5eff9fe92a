/*
 * The operators that join two conditions.
 */
package BrineTor;

public enum LogicalOperator {
  And, Or
}
