package app.bluetooth;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import app.device.modules.ConnectorFactory;
import app.device.modules.DeviceConnector;
import app.device.modules.DeviceSession2;
import app.device2.ConnTypeProvider;
import app.transaction.NsConnSpec;
import com.newland.me.DeviceManager;
import com.newland.mtype.conn.DeviceConnType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import terminal.TerminalLink;
import terminal.TerminalStandIn;

import java.util.UUID;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth transport (LegacyTransportFactory, the driver of BLUETOOTH_V100): a paired terminal reached over RFCOMM, with the terminal stand-in at the far end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothConnectorTest.TerminalSocketShadow.class)
public class BluetoothConnectorTest {
    static final String MAC = "00:11:22:AA:BB:CC";
    static TerminalStandIn terminal;

    /** Puts the terminal stand-in behind each insecure RFCOMM socket the phone opens. */
    @Implements(BluetoothDevice.class)
    public static class TerminalSocketShadow extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            TerminalLink.overBluetooth(terminal, Shadow.extract(socket));
            return socket;
        }
    }

    @Test
    public void connectsToThePairedTerminalAndCarriesACommandAndItsReply() throws Exception {
        terminal = new TerminalStandIn().start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice(MAC)).setBondState(BluetoothDevice.BOND_BONDED);
        ConnTypeProvider spec = new NsConnSpec() {
            public DeviceConnType getConnType() {
                return DeviceConnType.BLUETOOTH_V100;
            }

            public String mapName(String key) {
                return BluetoothConnector.ADDRESS_KEY.equals(key) ? MAC : null;
            }
        };

        DeviceConnector connector = ConnectorFactory.createDevice();
        connector.connectAddress(app, MAC, spec, null);
        connector.connect();
        assertEquals(DeviceManager.DeviceConnState.DEVICE_CONNECTED, connector.getConnState());
        assertTrue(connector.getDeviceInfo() instanceof DeviceSession2);
        assertTrue(connector.getDeviceInfo().verifyData(new byte[]{1, 9}));
        connector.disconnect();
    }
}
