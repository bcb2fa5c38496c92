package app.bluetooth;

import com.newland.mtypex.bluetooth.BluetoothSecurityLevel;

/**
 * How Bluetooth terminals are connected: the socket security level, whether every attempt may
 * open its socket by channel number, and whether opening by channel number is off altogether.
 */
public class BluetoothSecurityConfig {

    public static final BluetoothSecurityConfig config = new BluetoothSecurityConfig();

    private final BluetoothSecurityLevel securityLevel = BluetoothSecurityLevel.INSECURE;

    private final boolean fallbackAllowed = false;

    private final boolean reflectDisabled = false;

    public BluetoothSecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    public boolean isFallbackAllowed() {
        return fallbackAllowed;
    }

    public boolean isReflectDisabled() {
        return reflectDisabled;
    }
}
