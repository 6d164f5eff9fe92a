/*
 * An ordered list of statement parts, such as the columns or the ORDER BY items, built from the
 * items given to it.
 */
package BrineTor;

import java.util.Arrays;
import java.util.Vector;

public class ElementList<T> extends Vector<T> {
  @SafeVarargs
  public ElementList(T... items) {
    super(Arrays.asList(items));
  }
}
