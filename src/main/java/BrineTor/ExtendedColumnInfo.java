/*
 * A column described as a catalog describes it. Only the name, the type, the column size and the
 * extensions are kept, as those are what the library reads.
 */
package BrineTor;

import java.util.List;

public class ExtendedColumnInfo extends ColumnInfo {
  public ExtendedColumnInfo(int index, String catalog, String schema, String table, String baseTable,
      String name, String baseName, int dataType, int subType, int length, int columnSize, int scale,
      boolean isKey, boolean isAutoIncrement, boolean isReadOnly, boolean isNullable, boolean isSearchable,
      boolean isHidden, boolean isCaseSensitive, String description, String defaultValue, List extensions) {
    super(name, dataType, columnSize, extensions);
  }
}
