package app.device.modules;

import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.dispatch.RetryPolicy;
import com.newland.mtypex.k21.K21ConnectionFactory;

import java.util.ArrayList;
import java.util.List;

import app.transaction.ConnectorProvider;
import app.device2.ConnTypeProvider;
import device.executor.DeviceExecutor;
import device.executor.DeviceFactory;

public class TransportFactory extends DeviceFactory {

    /**
     * This list is static and shared by every instance. getModules hands out this same mutable
     * list, so a change to it reaches all callers. The order is K21ConnectionFactory, then ConnectorProvider.
     */
    public static final List providers;

    static {
        providers = new ArrayList();
        providers.add(new K21ConnectionFactory(defaultContext()));
        providers.add(new ConnectorProvider());
    }

    @Override
    public DeviceExecutor newSession(ChannelOps ops) {
        return new NewlandDevice(ops);
    }

    @Override
    public RetryPolicy newChannel(ConnTypeProvider p) {
        return new TransportChannel(this);
    }

    @Override
    public List getModules() {
        return providers;
    }
}
