/*
 * HEX(value) through HexFunction.evaluate, as a caller evaluates it.
 */
package BrineTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class HexFunctionTest {
  /**
   * Each call gets a fresh FunctionContext, and the varargs pass straight through as the argument
   * array, so hex() with no values sends an empty array.
   */
  private static Object hex(Object... arguments) throws Exception {
    return new HexFunction().evaluate(new FunctionContext(), arguments);
  }

  @Test
  public void givesUppercaseHex() throws Exception {
    assertEquals("FF", hex(255));
    // Also "FF" for 255.9: the fraction is dropped, not rounded, since rounding would give 256,
    // which is "100".
    assertEquals("FF", hex(255.9));
    // A string gives the hex of each character code: 'A' is 41 and 'B' is 42.
    assertEquals("4142", hex("AB"));
    // The cast passes one null argument, not a null array, and the result is the text "NULL".
    assertEquals("NULL", hex((Object) null));
  }

  @Test
  public void rejectsOtherTypesAndCounts() {
    // A boolean, no arguments and two arguments must each be refused.
    for (Object[] arguments : new Object[][] { { true }, {}, { 1, 2 } }) {
      try {
        hex(arguments);
        // fail() throws an AssertionError, which is not an Exception, so the catch below cannot
        // swallow it.
        fail();
      } catch (Exception e) {
        assertTrue(e instanceof DriverException);
      }
    }
  }
}
