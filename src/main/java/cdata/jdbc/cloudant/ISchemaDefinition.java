/*
 * Declares listing schema names and fetching one schema, as a string, by name.
 */
package cdata.jdbc.cloudant;

import java.util.List;

public interface ISchemaDefinition {
    public List<String> listSchemas();
    public String getSchema(String schemaName) throws Exception;
}
