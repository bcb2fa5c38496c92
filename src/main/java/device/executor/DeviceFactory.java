package device.executor;

import android.content.Context;
import app.device.DeviceController;
import app.device2.ConnTypeProvider;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.dispatch.Client2;
import com.newland.mtypex.dispatch.ConnectionFactory;
import com.newland.mtypex.dispatch.RetryPolicy;
import device.event.DeviceEventDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A driver: its connection factories (getModules), the retry policy of a connection type
 * (newChannel) and the device controller with its module set (newSession).
 */
public abstract class DeviceFactory implements app.device.DeviceFactory {
    private static Context defaultContext;

    public static Context defaultContext() {
        return defaultContext;
    }

    public static void setDefaultContext(Context context) {
        defaultContext = context;
    }

    public abstract DeviceExecutor newSession(ChannelOps ops);

    public abstract RetryPolicy newChannel(ConnTypeProvider p);

    public abstract List getModules();

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public DeviceConnType[] getConnTypes() {
        List<DeviceConnType> types = new ArrayList<>();
        for (Object o : getModules()) {
            for (DeviceConnType t : ((ConnectionFactory) o).getSupportedConnTypes()) {
                if (!types.contains(t)) {
                    types.add(t);
                }
            }
        }
        return types.toArray(new DeviceConnType[0]);
    }

    @Override
    public boolean supportsConnType(DeviceConnType connType) {
        return Arrays.asList(getConnTypes()).contains(connType);
    }

    @Override
    public DeviceController createDeviceWithListener(Context ctx, ConnTypeProvider connTypeProvider, DeviceEventDispatcher handler) throws Exception {
        return createDevice(ctx, connTypeProvider, handler, handler);
    }

    /**
     * Opens the first connection factory that takes the connection type, and builds the
     * controller over its driver.
     */
    @Override
    public DeviceController createDevice(Context ctx, ConnTypeProvider connTypeProvider, DeviceEventDispatcher defaultDeviceEventListener, DeviceEventDispatcher handler) throws Exception {
        for (Object o : getModules()) {
            ConnectionFactory factory = (ConnectionFactory) o;
            if (Arrays.asList(factory.getSupportedConnTypes()).contains(connTypeProvider.getConnType())) {
                Client2 driver = new Client2(factory, ctx, connTypeProvider, newChannel(connTypeProvider));
                driver.start();
                return newSession(driver);
            }
        }
        throw new DeviceOutofLineException("no driver for " + connTypeProvider.getConnType());
    }
}
