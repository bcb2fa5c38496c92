/*
 * Single-method callback that receives the BluetoothGatt of a disconnection.
 */
package ble.reader;

import android.bluetooth.BluetoothGatt;

public interface GattDisconnectCallback {

    void onGattDisconnected(BluetoothGatt gatt);

}
