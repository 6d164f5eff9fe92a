/*
 * The base of every part of a parsed statement; only a literal value has a LiteralValue.
 */
package BrineTor;

public abstract class Expression {
  public LiteralValue getLiteral() {
    return null;
  }
}
