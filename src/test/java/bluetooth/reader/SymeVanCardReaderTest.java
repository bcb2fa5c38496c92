package bluetooth.reader;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import bluetooth.BluetoothCardReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth POS reader wrapper: discovery through the state receiver, the reader's serial link and the card events it sends. */
@RunWith(RobolectricTestRunner.class)
public class SymeVanCardReaderTest {
    static final String MAC = "00:11:22:AA:BB:DD";

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void findsTheReaderConnectsAndReportsItsCardEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);

        SymeVanCardReader reader = new SymeVanCardReader(app);
        assertTrue(adapter.isDiscovering());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reader.foundDevices.size());

        ShadowBluetoothSocket link = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothCardReader.SERIAL_PORT));
        assertTrue(reader.connectDevice(MAC));
        link.getInputStreamFeeder().write(new byte[]{3, 0x63, 0x3f, 0x01});
        await(() -> reader.cardInserted);
        link.getInputStreamFeeder().write(new byte[]{3, 0x63, 0x3f, 0x00});
        await(() -> !reader.cardInserted);
    }
}
