// Stand-in for the vendor Bluetooth POS SDK's card reader (bluetooth.BluetoothCardReader): the reader command set of
// com.symevan.SwipeHandler carried over an RFCOMM socket (serial port profile) instead of the audio jack. A command
// goes out as its bytes (it starts with its own length byte); each message of the reader comes back as a length byte
// and that many bytes. Messages 63 3f xx report the card slot (01 inserted, else removed), 70 3f xx the PIN pad
// (01 key pressed, else cancelled); any other message answers the command sent last.
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.symevan.SwipeHandler;
import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothCardReader extends SwipeHandler {
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final List<BluetoothEventListener> eventListeners = new CopyOnWriteArrayList<>();
    public boolean debugMode;
    public boolean autoConnect;
    public BluetoothSocket socket;
    private OutputStream out;

    public BluetoothCardReader(Context context) {
        super(context);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void addListener(BluetoothEventListener listener) {
        eventListeners.add(listener);
    }

    /** Opens the reader's serial port; false for no device or a failed connect. */
    public boolean connect(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        try {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            connected = true;
            running = true;
            Thread reader = new Thread(() -> read(in), "bt-card-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            return false;
        }
        for (BluetoothEventListener l : eventListeners) {
            l.onConnected();
        }
        return true;
    }

    @Override
    public void sendCommand(String cipherCode) {
        validateCipherCode(cipherCode);
        if (!isPowered() || out == null) {
            return;
        }
        String[] hex = cipherCode.trim().split("\\s+");
        byte[] bytes = new byte[hex.length];
        for (int i = 0; i < hex.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex[i], 16);
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            closed();
        }
    }

    private void read(InputStream in) {
        try {
            for (int len; (len = in.read()) >= 0; ) {
                StringBuilder msg = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    int b = in.read();
                    if (b < 0) {
                        throw new IOException("link closed");
                    }
                    msg.append(i == 0 ? "" : " ").append(String.format("%02x", b));
                }
                deliver(msg.toString());
            }
        } catch (IOException ignore) {
        }
        closed();
    }

    private void deliver(String msg) {
        if (msg.startsWith("63 3f")) {
            CardDetected state = msg.endsWith(" 01") ? CardDetected.INSERTED : CardDetected.REMOVED;
            for (BluetoothEventListener l : eventListeners) {
                l.onCardDetected(state);
            }
        } else if (msg.startsWith("70 3f")) {
            PinPadEvent event = msg.endsWith(" 01") ? PinPadEvent.KEY_PRESSED : PinPadEvent.CANCELLED;
            for (BluetoothEventListener l : eventListeners) {
                l.onPinPadEvent(event);
            }
        } else {
            response = msg;
            for (BluetoothEventListener l : eventListeners) {
                l.onData(msg);
            }
        }
    }

    private void closed() {
        if (!connected) {
            return;
        }
        connected = false;
        running = false;
        for (BluetoothEventListener l : eventListeners) {
            l.onDisconnected();
        }
    }
}
