/*
 * Single-method callback that receives the BluetoothGatt whose services were discovered.
 */
package ble.reader;

import android.bluetooth.BluetoothGatt;

public interface ServicesDiscoveredCallback {

    void onServicesDiscovered(BluetoothGatt gatt);
}
