/*
 * One row that a system table's fetchRows gives: its values in column order.
 */
package BrineTor;

import java.util.Vector;

public class DataRow {
  public DataRow(Vector values) {
    values_ = values;
  }

  public Vector getValues() {
    return values_;
  }

  private Vector values_;
}
