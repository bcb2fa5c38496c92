package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.device2.ConnTypeProvider;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.ConnectionFactory;
import com.newland.mtypex.dispatch.ConnectionManager;
import com.newland.mtypex.dispatch.Session2;
import org.slf4j.LoggerFactory;

/**
 * Connection factory of the Bluetooth terminals: takes the device address from the connection
 * spec (key {@link #ADDRESS_KEY}), bonds the device if it is not bonded yet, opens its RFCOMM
 * socket with BluetoothConnectTask and runs the session over the socket's streams.
 */
public class BluetoothConnector implements ConnectionFactory, BluetoothChannelSource {

    /** The connection spec's key of the terminal's Bluetooth address. */
    public static final String ADDRESS_KEY = "btAddr";

    /** RFCOMM channel of the terminal's serial port service. */
    public static final int DEFAULT_CHANNEL = 1;

    /** How long the connect task may keep trying. */
    public static final long CONNECT_TIMEOUT = 30000L;

    private final Log logger = new Log();

    public final Context context;

    public BluetoothConnector(Context context) {
        this.context = context;
    }

    public static Log getLogger(BluetoothConnector connector) {
        return connector.logger;
    }

    @Override
    public Session2 open(Context ctx, ConnTypeProvider connProvider) throws Exception {
        String address = connProvider.mapName(ADDRESS_KEY);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new DeviceOutofLineException("bluetooth is not enabled!");
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new DeviceOutofLineException("invalid bluetooth address: " + address);
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            logger.debug("device " + address + " not bonded, try to bond");
            device.createBond();
            new BondStateWatcher(this, device).run();
        }
        BluetoothConnectTask task = new BluetoothConnectTask(this, device, this);
        Thread connecting = new Thread(task, "bt-connect-" + address);
        connecting.start();
        connecting.join(CONNECT_TIMEOUT);
        if (connecting.isAlive()) {
            connecting.interrupt();
            connecting.join(1000L);
        }
        if (!task.connected || task.socket == null) {
            throw new DeviceOutofLineException("failed to connect bluetooth device " + address);
        }
        return new ConnectionManager(address, task.socket.getInputStream(), task.socket.getOutputStream());
    }

    @Override
    public DeviceConnType[] getSupportedConnTypes() {
        return new DeviceConnType[]{DeviceConnType.BLUETOOTH_V100};
    }

    @Override
    public int getDefaultChannel() {
        return DEFAULT_CHANNEL;
    }

    /** The connector's log: debug for the connect steps, info for what the bond watch meets. */
    public static class Log {
        private final org.slf4j.Logger out = LoggerFactory.getLogger(BluetoothConnector.class);

        public void debug(String msg) {
            out.debug(msg);
        }

        public void info(String msg) {
            out.info(msg);
        }
    }
}
