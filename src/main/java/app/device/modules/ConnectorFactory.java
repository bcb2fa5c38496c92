/*
 * Delegates each call to device.core.ConnectorRegistry.defaultConnector() and returns its
 * DeviceConnector.
 */
package app.device.modules;

public class ConnectorFactory {
    public static final DeviceConnector createDevice() {
        return device.core.ConnectorRegistry.defaultConnector();
    }
}
