/*
 * Abstract contract for a card reader client: subclasses must implement every method, covering
 * incoming data, scanning and found devices, card detection, ready and closed events, and sending
 * CommandCodes.
 */
package ble.reader;

import android.bluetooth.BluetoothDevice;

import com.symevan.enums.CardDetected;

public abstract class ReaderCallback {

    public abstract void onDataReceived(String data);

    public abstract boolean onDeviceFound(BluetoothDevice device, int rssi);

    public abstract void onCardDetected(CardDetected cardStatus);

    public abstract void onReaderClosed();

    public abstract void onReaderReady();

    public abstract void sendCommand(CommandCodes command);

    public abstract void startScan();

    public abstract void stopScan();

}
