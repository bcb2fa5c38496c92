/*
 * Declares the contract for a device connector: connecting either by Bluetooth address or through
 * a DeviceFactory, each with a connection type provider and event dispatcher; reporting error
 * code, connection state and status; returning a DeviceController; and disconnecting or
 * destroying.
 */
package app.device.modules;

import android.content.Context;
import app.device.DeviceController;
import app.device.DeviceFactory;
import app.device2.ConnTypeProvider;
import com.newland.me.DeviceManager;
import device.event.DeviceEventDispatcher;

public abstract interface DeviceConnector {

    void connectAddress(Context context, String bluetoothAddress,

                        ConnTypeProvider pconnectionProvider, DeviceEventDispatcher dispatcher);

    void connect() throws Exception;

    int getErrorCode();

    DeviceManager.DeviceConnState getConnState();

    void disconnect();

    void connectWithParams(Context ctx, DeviceFactory deviceFactory, ConnTypeProvider connType, DeviceEventDispatcher eventDispatcher);

    DeviceController getDeviceInfo();

    int getStatus();

    void destroy();
}
