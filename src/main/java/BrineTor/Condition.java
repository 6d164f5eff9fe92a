/*
 * The base of the expressions that a WHERE clause is made of.
 */
package BrineTor;

public abstract class Condition extends Expression {
}
