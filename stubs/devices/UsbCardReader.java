// Stand-in for the USB card reader of com.symevan.usb.UsbHandler (vendor 0x0801, product 0x0005). Commands come
// in 8-byte OUT transfers as 0x02, the command (its first byte counts the rest), an XOR check byte and zero
// padding; each reply goes out on the IN endpoint as 0x25, the payload length plus one, the payload and an XOR
// check byte, in 8-byte transfers. Tests route UsbDeviceConnection.bulkTransfer here.
package devices;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class UsbCardReader {
    public static final int VENDOR_ID = 0x0801;
    public static final int PRODUCT_ID = 0x0005;
    public final String firmware;
    /** Commands received, as hex without spaces. */
    public final List<String> commands = new ArrayList<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final ArrayDeque<byte[]> outgoing = new ArrayDeque<>();

    public UsbCardReader(String firmware) {
        this.firmware = firmware;
    }

    /** One bulk transfer: OUT data is taken in, IN reads get the next 8 reply bytes, or -1 after the timeout. */
    public int transfer(boolean in, byte[] buf, int len, int timeout) {
        if (!in) {
            synchronized (this) {
                incoming.write(buf, 0, len);
                parse();
            }
            return len;
        }
        synchronized (this) {
            byte[] chunk = outgoing.poll();
            if (chunk != null) {
                System.arraycopy(chunk, 0, buf, 0, Math.min(len, chunk.length));
                return Math.min(len, chunk.length);
            }
        }
        try {
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return -1;
    }

    private void parse() {
        byte[] data = incoming.toByteArray();
        if (data.length < 2 || data[0] != 0x02 || data.length < (data[1] & 0xFF) + 3) return;
        int n = (data[1] & 0xFF) + 1;
        byte check = 0;
        StringBuilder hex = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            check ^= data[i];
            hex.append(String.format("%02x", data[i] & 0xFF));
        }
        incoming.reset();
        if (check != data[n + 1]) return;
        commands.add(hex.toString());
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0);
        if (n > 2 && data[2] == 0x07 && data[3] == 0x12) {
            byte[] v = firmware.getBytes();
            payload.write(v, 0, v.length);
        } else if (n > 3) {
            payload.write(data, 4, n - 3);
        }
        reply(payload.toByteArray());
    }

    private void reply(byte[] payload) {
        byte[] frame = new byte[(payload.length + 3 + 7) / 8 * 8];
        frame[0] = 0x25;
        frame[1] = (byte) (payload.length + 1);
        System.arraycopy(payload, 0, frame, 2, payload.length);
        for (byte b : payload) frame[payload.length + 2] ^= b;
        for (int i = 0; i < frame.length; i += 8) {
            byte[] chunk = new byte[8];
            System.arraycopy(frame, i, chunk, 0, 8);
            outgoing.add(chunk);
        }
    }
}
