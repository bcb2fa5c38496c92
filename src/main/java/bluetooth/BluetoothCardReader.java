package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.symevan.SwipeHandler;
import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reader's command set (SwipeHandler) over an RFCOMM serial-port link: commands go out through
 * HexWriter as their bytes (each starts with its own length byte), and SerialFrameReader hands each
 * '%' frame's payload to handleFrame. Payloads 07 0e xx (the card-present code) report the card slot,
 * 01 inserted; 07 15 xx (the PIN code) report the PIN pad, 01 key pressed; any other payload is the
 * reply to the command sent last.
 */
public class BluetoothCardReader extends SwipeHandler {
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final String CARD_EVENT = "07 0e";
    public static final String PIN_PAD_EVENT = "07 15";

    public final List<BluetoothEventListener> eventListeners = new CopyOnWriteArrayList<>();
    public boolean debugMode;
    public boolean autoConnect;
    public BluetoothSocket socket;
    public HexWriter writer;
    public SerialFrameReader frameReader;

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
            writer = new HexWriter(this, socket.getOutputStream());
            frameReader = new SerialFrameReader(this, socket.getInputStream());
        } catch (IOException e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignore) {
                }
            }
            return false;
        }
        writer.open();
        frameReader.startReading();
        connected = true;
        running = true;
        for (BluetoothEventListener l : eventListeners) {
            l.onConnected();
        }
        return true;
    }

    @Override
    public void sendCommand(String cipherCode) {
        validateCipherCode(cipherCode);
        if (!isPowered() || writer == null) {
            return;
        }
        if (debugMode) {
            Log.d(TAG, "send " + cipherCode);
        }
        writer.write(cipherCode.replaceAll("\\s", ""));
    }

    /** A frame's payload from SerialFrameReader, as two-digit hex separated by spaces. */
    public void handleFrame(String hex) {
        if (debugMode) {
            Log.d(TAG, "frame " + hex);
        }
        if (hex.startsWith(CARD_EVENT)) {
            CardDetected state = hex.endsWith(" 01") ? CardDetected.INSERTED : CardDetected.REMOVED;
            for (BluetoothEventListener l : eventListeners) {
                l.onCardDetected(state);
            }
        } else if (hex.startsWith(PIN_PAD_EVENT)) {
            PinPadEvent event = hex.endsWith(" 01") ? PinPadEvent.KEY_PRESSED : PinPadEvent.CANCELLED;
            for (BluetoothEventListener l : eventListeners) {
                l.onPinPadEvent(event);
            }
        } else {
            dispatchResult(hex);
            for (BluetoothEventListener l : eventListeners) {
                l.onData(hex);
            }
        }
    }
}
