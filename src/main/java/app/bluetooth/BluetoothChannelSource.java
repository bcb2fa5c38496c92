package app.bluetooth;

/**
 * Supplies the RFCOMM channel that a socket opened by channel number (rather than by service
 * record) connects to.
 */
public interface BluetoothChannelSource {

    int getDefaultChannel();
}
