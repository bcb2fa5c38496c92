/*
 * Configures scanner sessions. getModules returns a static list holding one ConnectorProvider,
 * newSession wraps the ops in a ScannerModuleSet, and newChannel returns TimeoutRetryPolicy(3) for
 * every connection type.
 */
package app.device.modules;

import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.dispatch.RetryPolicy;

import java.util.ArrayList;
import java.util.List;

import app.device2.ConnTypeProvider;
import app.transaction.ConnectorProvider;
import device.executor.DeviceExecutor;
import device.executor.DeviceFactory;

public class ScannerDeviceFactory extends DeviceFactory {
    /**
     * Shared by all instances and handed out as it is by getModules.
     */
    public static final List providers = new ArrayList();

    static {
        providers.add(new ConnectorProvider());
    }

    @Override
    public DeviceExecutor newSession(ChannelOps ops) {
        return new ScannerModuleSet(ops);
    }

    @Override
    public RetryPolicy newChannel(ConnTypeProvider p) {
            return new TimeoutRetryPolicy(3);
    }

    @Override
    public List getModules() {
        return providers;
        }
}
