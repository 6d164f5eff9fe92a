/*
 * The base of the SQL scalar functions: a name, a return type code, and the least and most
 * arguments a call may pass.
 */
package BrineTor;

public abstract class ScalarFunction {
  protected ScalarFunction(String name, int returnType, int minArguments, int maxArguments) {
    name_ = name;
    returnType_ = returnType;
    minArguments_ = minArguments;
    maxArguments_ = maxArguments;
  }

  public abstract Object evaluate(FunctionContext context, Object[] parameters) throws Exception;

  protected void checkArguments(Object[] parameters) throws DriverException {
    int count = parameters == null ? 0 : parameters.length;
    if ((count < minArguments_) || (count > maxArguments_)) {
      throw FunctionErrors.create("Function", FunctionErrors.message("{0} takes from {1} to {2} arguments, not {3}."),
          new Object[]{name_, minArguments_, maxArguments_, count});
    }
  }

  protected boolean isNull(Object value) {
    return value == null;
  }

  protected final String name_;
  protected final int returnType_;
  private final int minArguments_;
  private final int maxArguments_;
}
