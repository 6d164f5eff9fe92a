/*
 * The direction of one ORDER BY item.
 */
package BrineTor;

public enum SortDirection {
  Asc, Desc
}
