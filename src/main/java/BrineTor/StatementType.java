/*
 * The kinds of statement that SelectorBuilder.parseStatement tells apart.
 */
package BrineTor;

public enum StatementType {
  SELECT, INSERT, UPDATE, DELETE, CREATE
}
