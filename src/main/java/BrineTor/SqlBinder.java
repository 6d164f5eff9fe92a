/*
 * Binds the parts of a comparison to their values, and finds in a WHERE tree the values compared
 * with a column and in a ParameterCollection the parameter of a marker.
 */
package BrineTor;

import java.util.Arrays;
import java.util.Vector;

public class SqlBinder {
  public enum BindKind {
    UNKNOWN, COLUMN, STRING, NUMBER, LIST
  }

  /**
   * A literal or a bound marker gives its text, as a NUMBER or a STRING; an unbound marker leaves
   * the target UNKNOWN.
   */
  public static void bindParameter(ParameterExpression parameter, BindTarget target) {
    LiteralValue literal = parameter.getLiteral();
    if (literal != null) {
      target.setKind(literal.getType() == ValueType.NUMBER ? BindKind.NUMBER : BindKind.STRING);
      target.setValue(literal.asString(null));
    }
  }

  /**
   * Binds the text of every item; one unbound marker leaves the target UNKNOWN.
   */
  public static void bindList(ListExpression list, BindTarget target) {
    Vector values = new Vector();
    for (Expression item : list.getItems()) {
      if (item.getLiteral() == null) {
        return;
      }
      values.add(item.getLiteral().asString(null));
    }
    target.setKind(BindKind.LIST);
    target.setValues(values);
  }

  /**
   * The operator that holds when its two sides change places: a < b is b > a.
   */
  public static ComparisonOperator reverseOperator(ComparisonOperator operator) {
    switch (operator) {
      case BIGGER: return ComparisonOperator.SMALLER;
      case BIGGER_EQUAL: return ComparisonOperator.SMALLER_EQUAL;
      case SMALLER: return ComparisonOperator.BIGGER;
      case SMALLER_EQUAL: return ComparisonOperator.BIGGER_EQUAL;
      default: return operator;
    }
  }

  public static ColumnInfo lookupColumn(String name, TableMetadata metadata) throws DriverException {
    return metadata.getColumn(name);
  }

  /**
   * The first value compared with the column by = or, when honorLikePattern is set, by LIKE.
   */
  public static Expression findValue(Expression criteria, String name, boolean honorLikePattern) {
    Vector found = new Vector();
    collectValues(criteria, name, honorLikePattern ? ComparisonOperator.LIKE : ComparisonOperator.EQUAL, found);
    return found.isEmpty() ? null : (Expression) found.get(0);
  }

  /**
   * Every value compared with the column by any operator, the items of a list one by one.
   */
  public static Expression[] findValues(Expression criteria, String name) {
    Vector found = new Vector();
    collectValues(criteria, name, null, found);
    return (Expression[]) found.toArray(new Expression[0]);
  }

  public static Parameter findParameter(ParameterCollection parameters, String name) {
    for (Parameter p : parameters) {
      if (StringUtil.namesMatch(p.getName(), name)) {
        return p;
      }
    }
    return null;
  }

  /**
   * Walks the AND and OR nodes in order; a null operator accepts every comparison.
   */
  private static void collectValues(Expression exp, String name, ComparisonOperator operator, Vector found) {
    if (exp instanceof LogicalExpression) {
      collectValues(((LogicalExpression) exp).getLeft(), name, operator, found);
      collectValues(((LogicalExpression) exp).getRight(), name, operator, found);
    }
    else if (exp instanceof ComparisonExpression) {
      ComparisonExpression comparison = (ComparisonExpression) exp;
      if ((comparison.getLeft() instanceof ColumnReference)
          && StringUtil.namesMatch(((ColumnReference) comparison.getLeft()).getName(), name)
          && ((operator == null) || (comparison.getOperator() == operator))) {
        if (comparison.getRight() instanceof ListExpression) {
          found.addAll(Arrays.asList(((ListExpression) comparison.getRight()).getItems()));
        }
        else {
          found.add(comparison.getRight());
        }
      }
    }
  }
}
