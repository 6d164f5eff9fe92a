/*
 * Maps a column's SQL name to the name it has in the documents.
 */
package BrineTor;

public class NameResolver {
  /**
   * The column's other:internalname when the metadata holds the column and sets it, else the name
   * unchanged.
   */
  public static String resolve(String name, TableMetadata metadata) {
    try {
      String internalName = metadata.getColumn(name).getExtension("other:internalname");
      return StringUtil.isEmpty(internalName) ? name : internalName;
    }
    catch (Exception e) {
      return name;
    }
  }
}
