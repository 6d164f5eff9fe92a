/*
 * The session a system table works for.
 */
package BrineTor;

public interface SessionContext {
}
