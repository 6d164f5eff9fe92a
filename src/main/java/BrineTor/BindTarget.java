/*
 * Receives one side of a comparison as SqlBinder and SelectorBuilder bind it.
 */
package BrineTor;

import java.util.List;

public interface BindTarget {
  SqlBinder.BindKind getKind();
  void setKind(SqlBinder.BindKind kind);
  String getValue();
  void setValue(String value);
  void setColumn(ColumnInfo column);
  void setValues(List values);
}
