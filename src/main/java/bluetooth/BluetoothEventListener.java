/** What a Bluetooth card reader tells its listeners: link, data, card-slot and PIN-pad events. */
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
