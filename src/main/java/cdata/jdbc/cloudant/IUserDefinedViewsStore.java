/*
 * Declares listing view names and fetching one view, as a string, by name.
 */
package cdata.jdbc.cloudant;

import java.util.List;

public interface IUserDefinedViewsStore {
    public List<String> listViews();
    public String getView(String viewName);
}
