package bluetooth.reader;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import bluetooth.BluetoothCardReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth POS reader wrapper: discovery through the state receiver, the reader's serial link, its card events and an APDU exchange. */
@RunWith(RobolectricTestRunner.class)
public class SymeVanCardReaderTest {
    static final String MAC = "00:11:22:AA:BB:DD";

    /**
     * The reader at the far end of the link. It reads each command (a length byte counting the bytes after it; ff and
     * a second byte for 255 more), answers 07 03 (an APDU for the card in its slot: SELECT and READ BINARY of its
     * transparent files) with 00, the card's data and status word, anything else with NAK, and reports the card slot
     * unasked (07 0e 01/00). Each message goes back as '%', a length byte counting itself and the payload, the payload.
     */
    static final class FarReader {
        final Map<String, byte[]> files = new HashMap<>();
        byte[] selected;
        boolean cardIn;
        OutputStream toPhone;

        void attach(InputStream fromPhone, OutputStream toPhone) {
            this.toPhone = toPhone;
            Thread t = new Thread(() -> {
                DataInputStream in = new DataInputStream(fromPhone);
                try {
                    while (true) {
                        int len = in.readUnsignedByte();
                        byte[] cmd = new byte[len == 0xff ? 0xff + in.readUnsignedByte() : len];
                        in.readFully(cmd);
                        send(answer(cmd));
                    }
                } catch (IOException end) {
                }
            });
            t.setDaemon(true);
            t.start();
        }

        synchronized void send(byte[] payload) throws IOException {
            int len = payload.length + 1;
            toPhone.write('%');
            toPhone.write(len < 0xff ? new byte[]{(byte) len} : new byte[]{(byte) 0xff, (byte) (len - 0xff)});
            toPhone.write(payload);
            toPhone.flush();
        }

        void setCard(boolean in) throws IOException {
            cardIn = in;
            send(new byte[]{7, 0x0e, (byte) (in ? 1 : 0)});
        }

        byte[] answer(byte[] cmd) {
            if (!cardIn || cmd[0] != 7 || cmd[1] != 3) {
                return new byte[]{0x6e, 0x3f};
            }
            byte[] apdu = Arrays.copyOfRange(cmd, 4, 4 + (cmd[3] & 0xff));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0);
            if (apdu[1] == (byte) 0xa4) {
                selected = files.get(String.format("%02x%02x", apdu[5], apdu[6]));
                out.writeBytes(selected == null ? new byte[]{0x6a, (byte) 0x82} : new byte[]{(byte) 0x90, 0});
            } else if (apdu[1] == (byte) 0xb0 && selected != null) {
                int offset = (apdu[2] & 0xff) << 8 | apdu[3] & 0xff;
                int le = apdu.length > 4 && apdu[4] != 0 ? apdu[4] & 0xff : 256;
                out.write(selected, offset, Math.min(le, selected.length - offset));
                out.writeBytes(new byte[]{(byte) 0x90, 0});
            } else {
                out.writeBytes(new byte[]{0x6d, 0});
            }
            return out.toByteArray();
        }
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void findsTheReaderConnectsReportsItsCardAndExchangesApdus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        FarReader far = new FarReader();
        byte[] file = new byte[256];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 7);
        }
        far.files.put("6f07", file);

        SymeVanCardReader reader = new SymeVanCardReader(app);
        assertTrue(adapter.isDiscovering());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reader.foundDevices.size());

        ShadowBluetoothSocket link = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothCardReader.SERIAL_PORT));
        far.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());
        assertTrue(reader.connectDevice(MAC));
        far.setCard(true);
        await(() -> reader.cardInserted);
        assertEquals("9000", reader.exchangeHex("00A40000026F07"));
        // 259 bytes of reply: the frame takes the extended length, ff and the count past 255.
        StringBuilder content = new StringBuilder();
        for (byte b : file) {
            content.append(String.format("%02x", b));
        }
        assertEquals(content + "9000", reader.exchangeHex("00B0000000"));
        far.setCard(false);
        await(() -> !reader.cardInserted);
    }

    /** A reader that is off or out of range: connect() fails; close() is noted. */
    @Implements(BluetoothSocket.class)
    public static class OutOfRangeSocket extends ShadowBluetoothSocket {
        boolean closed;

        @Implementation
        @Override
        protected void connect() throws IOException {
            throw new IOException("read failed, socket might closed or timeout");
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            closed = true;
            super.close();
        }
    }

    @Test
    @Config(shadows = OutOfRangeSocket.class)
    public void aFailedConnectClosesTheSocketItCreated() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothCardReader reader = new BluetoothCardReader(app);
        assertFalse(reader.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)));
        assertTrue(((OutOfRangeSocket) Shadow.extract(reader.socket)).closed);
    }
}
