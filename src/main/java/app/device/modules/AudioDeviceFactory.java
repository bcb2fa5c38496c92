/*
 * Configures sessions for one device family. newSession wraps the given ChannelOps in a
 * ModuleSetV2, newChannel picks a TimeoutRetryPolicy by connection type, and getModules hands out
 * the static provider list that is filled once at class load.
 */
package app.device.modules;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.audioport.AudioPortConnectionFactory;
import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.dispatch.RetryPolicy;

import java.util.ArrayList;
import java.util.List;

import app.device2.ConnTypeProvider;
import app.bluetooth.BluetoothConnector;
import device.executor.DeviceExecutor;
import device.executor.DeviceFactory;
import com.newland.mtypex.k21.K21ConnectionFactory;

public class AudioDeviceFactory extends DeviceSession {
    /**
     * This list is static and shared: every instance returns it from getModules. The order is
     * Bluetooth, AudioPortConnectionFactory, then K21ConnectionFactory.
     */
    public static final List providers = new ArrayList();

    static {
        // Each provider is built once, with DeviceFactory.defaultContext(), when the class is
        // loaded, not for each instance.
        providers.add(new BluetoothConnector(DeviceFactory.defaultContext()));
        providers.add(new AudioPortConnectionFactory(DeviceFactory.defaultContext()));
        providers.add(new K21ConnectionFactory(DeviceFactory.defaultContext()));
    }

    @Override
    public DeviceExecutor newSession(ChannelOps ops) {
        return new ModuleSetV2(ops);
    }

    @Override
    public RetryPolicy newChannel(ConnTypeProvider p) {
        // Only AUDIOINOUT_V100 gets 12; every other connection type, including any new enum
        // constant, falls to 3.
        if (p.getConnType() == DeviceConnType.AUDIOINOUT_V100)
            return new TimeoutRetryPolicy(12);
            else
            return new TimeoutRetryPolicy(3);
    }

    @Override
    public List getModules() {
        return providers;
        }
}
