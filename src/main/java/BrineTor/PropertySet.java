/*
 * A connection's properties, found by name whatever its case.
 */
package BrineTor;

import java.util.Hashtable;

public class PropertySet {
  public void set(String name, String value) {
    values_.put(name.toLowerCase(), value);
  }

  public String get(String name) {
    return (String) values_.get(name.toLowerCase());
  }

  private Hashtable values_ = new Hashtable();
}
