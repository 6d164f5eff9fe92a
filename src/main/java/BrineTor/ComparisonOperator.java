/*
 * The operators of a comparison between a column and a value.
 */
package BrineTor;

public enum ComparisonOperator {
  EQUAL, NOT_EQUAL, BIGGER, BIGGER_EQUAL, SMALLER, SMALLER_EQUAL, LIKE, IN, NOT_IN
}
