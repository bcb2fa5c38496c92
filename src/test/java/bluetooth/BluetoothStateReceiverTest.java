package bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothStateReceiverTest {
    final List<String> events = new ArrayList<>();

    final BluetoothEventListener listener = new BluetoothEventListener() {
        public void onReady() { events.add("ready"); }
        public void onClosed() { events.add("closed"); }
        public void onPinPadEvent(PinPadEvent event) { }
        public void onConnected() { }
        public void onDisconnected() { events.add("disconnected"); }
        public boolean onDeviceSelected(BluetoothDevice device) { events.add("found " + device.getAddress()); return false; }
        public void onData(String data) { }
        public void onCardDetected(CardDetected cardDetected) { }
    };

    private void send(Context context, String action, BluetoothDevice device) {
        Intent intent = new Intent(action);
        if (device != null) {
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void discoveryPairingAndDisconnectReachTheListeners() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothStateReceiver receiver = new BluetoothStateReceiver(context, "1234");
        receiver.addListener(listener);
        receiver.register();
        assertTrue(adapter.isEnabled());
        receiver.start();
        assertTrue(adapter.isDiscovering());

        send(context, BluetoothAdapter.ACTION_DISCOVERY_STARTED, null);
        send(context, BluetoothDevice.ACTION_FOUND, device);
        send(context, BluetoothDevice.ACTION_PAIRING_REQUEST, device);
        assertArrayEquals("1234".getBytes(), shadowOf(device).getPin());
        assertFalse(adapter.isDiscovering());
        send(context, BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        send(context, BluetoothDevice.ACTION_ACL_DISCONNECTED, device);
        assertEquals(List.of("closed", "found 00:11:22:33:44:55", "ready", "disconnected"), events);

        receiver.unregister();
        assertFalse(adapter.isEnabled());
    }
}
