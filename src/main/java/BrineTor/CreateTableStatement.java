/*
 * A CREATE TABLE statement with its column definitions.
 */
package BrineTor;

/**
 * CREATE TABLE carries no selected columns and no WHERE condition, so Statement gets an empty list
 * and null criteria.
 */
public class CreateTableStatement extends Statement {
  public CreateTableStatement(ElementList<ColumnDefinition> columnDefinitions) {
    super(new ElementList<ColumnExpression>(), null);
    columnDefinitions_ = columnDefinitions;
  }

  /**
   * The definitions are kept apart from the Statement's columns.
   */
  public ElementList<ColumnDefinition> getColumnDefinitions() {
    return columnDefinitions_;
  }

  private ElementList<ColumnDefinition> columnDefinitions_;
}
