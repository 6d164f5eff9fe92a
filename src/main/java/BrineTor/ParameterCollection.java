/*
 * The parameters bound to a statement; SqlBinder.findParameter finds one by name.
 */
package BrineTor;

import java.util.Vector;

public class ParameterCollection extends Vector<Parameter> {
}
