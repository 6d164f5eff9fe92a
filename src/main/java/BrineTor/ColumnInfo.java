/*
 * A column of a table: its name, its SQL type code, its length, and its extensions, a list that
 * holds each key followed by its value.
 */
package BrineTor;

import java.util.List;

public class ColumnInfo {
  public ColumnInfo(String name, int dataType, int length) {
    this(name, dataType, length, null);
  }

  public ColumnInfo(String name, int dataType, int length, List extensions) {
    name_ = name;
    dataType_ = dataType;
    length_ = length;
    extensions_ = extensions;
  }

  public String getName() {
    return name_;
  }

  public int getDataType() {
    return dataType_;
  }

  public int getLength() {
    return length_;
  }

  /**
   * The value that follows key in the extension list, or null.
   */
  public String getExtension(String key) {
    if (extensions_ != null) {
      for (int i = 0; i + 1 < extensions_.size(); i += 2) {
        if (key.equals(extensions_.get(i))) {
          return (String) extensions_.get(i + 1);
        }
      }
    }
    return null;
  }

  private String name_;
  private int dataType_;
  private int length_;
  private List extensions_;
}
