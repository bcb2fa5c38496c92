// Stand-in for the vendor Bluetooth POS SDK's event listener (bluetooth.BluetoothEventListener).
package bluetooth;

import android.bluetooth.BluetoothDevice;

import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

public interface BluetoothEventListener {
    void onReady();

    void onClosed();

    void onPinPadEvent(PinPadEvent event);

    void onConnected();

    void onDisconnected();

    boolean onDeviceSelected(BluetoothDevice device);

    void onData(String data);

    void onCardDetected(CardDetected cardDetected);
}
