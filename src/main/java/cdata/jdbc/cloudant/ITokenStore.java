/*
 * Declares reading and writing string values keyed by token, plus acquiring a named lock with an
 * integer expiry and releasing it.
 */
package cdata.jdbc.cloudant;

public interface ITokenStore {
    public String readToken(String token) throws Exception;
    public void writeToken(String token, String value) throws Exception;

    public void acquireLock(String name, int expiry) throws Exception;
    public void releaseLock(String name) throws Exception;
}
