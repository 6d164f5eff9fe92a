/*
 * The settings a system table builds its columns with.
 */
package BrineTor;

public class TableProperties {
  public boolean normalizeIdentifiers;
}
