/*
 * One entry of a query request: a name, the value it takes, and the column it refers to, if known.
 */
package BrineTor;

public class SelectorEntry {
  public SelectorEntry() {
  }

  public SelectorEntry(String name, ColumnInfo columnInfo, String value) {
    this.name = name;
    this.columnInfo = columnInfo;
    this.value = value;
  }

  public String name;
  public String value;
  public ColumnInfo columnInfo;
}
