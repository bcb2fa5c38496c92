/*
 * Configures sessions that use one BluetoothConnector as the only provider. Sessions are
 * DeviceSession2 instances, and every channel is a LegacyTransportChannel whatever the connection
 * type.
 */
package app.device.modules;

import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.dispatch.RetryPolicy;

import java.util.ArrayList;
import java.util.List;

import app.device2.ConnTypeProvider;
import app.bluetooth.BluetoothConnector;
import device.executor.DeviceExecutor;
import device.executor.DeviceFactory;

public class LegacyTransportFactory extends DeviceFactory {

    public static final List providers;

    static {
        providers = new ArrayList();
        providers.add(new BluetoothConnector(defaultContext()));
    }

    @Override
    public DeviceExecutor newSession(ChannelOps ops) {
        return new DeviceSession2(ops);
    }
    @Override
    public RetryPolicy newChannel(ConnTypeProvider p) {
        // Passes this factory, so the channel keeps a reference to it; p is not consulted.
        return new LegacyTransportChannel(this);
    }

    @Override
    public List getModules() {
        return providers;
    }
}
