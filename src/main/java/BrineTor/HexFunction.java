/*
 * Returns the uppercase hexadecimal text of one argument: integer and double values through their
 * long form, strings as the hex code of each character joined together, and null as the word NULL.
 */
package BrineTor;

import java.sql.Types;

/**
 * HEX(value): hexadecimal form of a number, or of each character of a string.
 */
public class HexFunction extends ScalarFunction
{
    public HexFunction()
    {
        super("HEX", Types.VARCHAR, 1, 1); //$NON-NLS-1$
    }//end constructor

    @Override
    public Object evaluate(FunctionContext scalarExpressionContext, Object[] parameters) throws Exception
    {
        checkArguments(parameters);
        String result = ""; //$NON-NLS-1$
        if (isNull(parameters[0])) {
            result = "null";//$NON-NLS-1$
        } else if ((parameters[0] instanceof Long) || (parameters[0] instanceof Integer) || (parameters[0] instanceof Double)) {
            result = Long.toHexString(ValueConverter.toLong(parameters[0], 0L));
        } else if (parameters[0] instanceof String) {
           String sValue = ValueConverter.toText(parameters[0], null);
            // Each character's code is appended with no padding or separator, so "AB" gives 4142
            // while a newline gives just A.
            for (int i = 0; i < sValue.length(); i++) {
                result += Integer.toHexString(sValue.charAt(i));
            }
        } else {
            throw FunctionErrors.create("Function", FunctionErrors.message("The parameter is not a valid value."), new Object[0]);//$NON-NLS-1$
        }

        // Uppercasing is applied last on every branch, so the null case returns NULL and 255
        // returns FF.
        return result.toUpperCase();
    }//end evaluate
}//end class
