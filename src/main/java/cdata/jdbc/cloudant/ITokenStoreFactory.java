/*
 * Declares a lookup that returns a token store for a given store name.
 */
package cdata.jdbc.cloudant;

public interface ITokenStoreFactory {
    public ITokenStore getStore(String storeName) throws Exception;
}
