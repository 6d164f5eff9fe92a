/*
 * A connection: a session whose configuration comes from its properties.
 */
package BrineTor;

public class DriverConnection implements SessionContext {
  public DriverConnection(PropertySet properties) {
    config_ = new DriverConfig(properties);
  }

  public DriverConfig getConfig() {
    return config_;
  }

  private DriverConfig config_;
}
