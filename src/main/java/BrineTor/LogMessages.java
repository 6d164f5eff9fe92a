/*
 * The messages that DriverConfig.log writes.
 */
package BrineTor;

public class LogMessages {
  public static final String METADATA_ERROR = "Error while reading metadata: {0}";
}
