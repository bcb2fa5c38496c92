package device.core;

import android.content.Context;
import app.device.DeviceController;
import app.device.DeviceFactory;
import app.device.DeviceProcessEvent;
import app.device.modules.DeviceConnector;
import app.device2.ConnTypeProvider;
import com.newland.me.DeviceManager;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.conn.DeviceConnType;
import device.event.DeviceEventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * The drivers a connector can load: by the driver name given as the address, else by the
 * connection type.
 */
public class ConnectorRegistry {
    public static final Map<String, String> DRIVERS_BY_NAME = new HashMap<>();
    public static final Map<DeviceConnType, String> DRIVERS_BY_TYPE = new HashMap<>();

    static {
        DRIVERS_BY_NAME.put("com.newland.me.K21Driver", "app.device.modules.TransportFactory");
        DRIVERS_BY_TYPE.put(DeviceConnType.NSCONNECTOR_V100, "app.device.modules.TransportFactory");
        DRIVERS_BY_TYPE.put(DeviceConnType.IM81CONNECTOR_V200, "app.device.modules.TransportFactory");
        DRIVERS_BY_TYPE.put(DeviceConnType.BLUETOOTH_V100, "app.device.modules.LegacyTransportFactory");
        DRIVERS_BY_TYPE.put(DeviceConnType.AUDIOINOUT_V100, "app.device.modules.AudioDeviceFactory");
    }

    public static DeviceConnector defaultConnector() {
        return new Connector();
    }

    public static DeviceFactory driverFor(String address, DeviceConnType type) throws Exception {
        String name = address == null ? null : DRIVERS_BY_NAME.get(address);
        if (name == null) {
            name = DRIVERS_BY_TYPE.get(type);
        }
        if (name == null) {
            throw new DeviceRTException(-100, "no driver for " + type);
        }
        return (DeviceFactory) Class.forName(name).getDeclaredConstructor().newInstance();
    }

    /**
     * Connects through a driver, keeps the device controller it builds, and tells the event
     * dispatcher of each connect and disconnect.
     */
    public static class Connector implements DeviceConnector {
        public Context context;
        public String address;
        public ConnTypeProvider connType;
        public DeviceEventDispatcher dispatcher;
        public DeviceFactory factory;
        public DeviceController controller;
        public volatile DeviceManager.DeviceConnState state = DeviceManager.DeviceConnState.DEVICE_DISCONNECTED;
        public int errorCode;

        @Override
        public void connectAddress(Context context, String bluetoothAddress, ConnTypeProvider pconnectionProvider, DeviceEventDispatcher dispatcher) {
            connectWithParams(context, null, pconnectionProvider, dispatcher);
            this.address = bluetoothAddress;
        }

        @Override
        public void connectWithParams(Context ctx, DeviceFactory deviceFactory, ConnTypeProvider connType, DeviceEventDispatcher eventDispatcher) {
            this.context = ctx;
            this.factory = deviceFactory;
            this.connType = connType;
            this.dispatcher = eventDispatcher;
        }

        @Override
        public void connect() throws Exception {
            state = DeviceManager.DeviceConnState.DEVICE_CONNECTING;
            try {
                device.executor.DeviceFactory.setDefaultContext(context);
                if (factory == null) {
                    factory = driverFor(address, connType.getConnType());
                }
                controller = factory.createDevice(context, connType, dispatcher, dispatcher);
                errorCode = 0;
                state = DeviceManager.DeviceConnState.DEVICE_CONNECTED;
                publish(new DeviceProcessEvent(controller, "DEVICE_CONNECTED"));
            } catch (Exception e) {
                errorCode = e instanceof DeviceRTException ? ((DeviceRTException) e).getCode() : -1;
                state = DeviceManager.DeviceConnState.DEVICE_DISCONNECTED;
                publish(new DeviceProcessEvent("DEVICE_CONNECTED", e));
                throw e;
            }
        }

        private void publish(DeviceProcessEvent event) {
            if (dispatcher != null) {
                dispatcher.dispatchEvent(event, dispatcher.getHandler());
            }
        }

        @Override
        public int getErrorCode() {
            return errorCode;
        }

        @Override
        public DeviceManager.DeviceConnState getConnState() {
            return state;
        }

        @Override
        public void disconnect() {
            if (controller != null && state == DeviceManager.DeviceConnState.DEVICE_CONNECTED) {
                controller.destroy();
                state = DeviceManager.DeviceConnState.DEVICE_DISCONNECTED;
                publish(new DeviceProcessEvent(controller, "DEVICE_DISCONNECTED"));
            }
        }

        @Override
        public DeviceController getDeviceInfo() {
            return controller;
        }

        @Override
        public int getStatus() {
            return state.ordinal();
        }

        @Override
        public void destroy() {
            disconnect();
            controller = null;
            factory = null;
        }
    }
}
