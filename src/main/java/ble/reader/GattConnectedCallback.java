/*
 * Single-method callback that receives the BluetoothGatt of a connection.
 */
package ble.reader;

import android.bluetooth.BluetoothGatt;

public interface GattConnectedCallback {

    void onGattConnected(BluetoothGatt gatt);

}
