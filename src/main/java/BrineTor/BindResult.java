/*
 * One bound side of a comparison: what it is, its text, its column if known, and the items of a
 * list. Nothing is bound at first, so its kind is UNKNOWN.
 */
package BrineTor;

import java.util.List;

public class BindResult implements BindTarget {
  public SqlBinder.BindKind getKind() {
    return kind;
  }

  public void setKind(SqlBinder.BindKind kind) {
    this.kind = kind;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setColumn(ColumnInfo column) {
    this.column = column;
  }

  public void setValues(List values) {
    this.values = values;
  }

  public SqlBinder.BindKind kind = SqlBinder.BindKind.UNKNOWN;
  public String value;
  public ColumnInfo column;
  public List values;
}
