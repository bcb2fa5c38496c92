// Stand-in for the vendor BLE SDK's link (com.symevan.ble.BluetoothLeClass): r writes a characteristic
// through the connected BluetoothGatt.
package com.symevan.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class BluetoothLeClass {
    public final BluetoothGatt gatt;

    public BluetoothLeClass(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public boolean r(BluetoothGattCharacteristic characteristic) {
        return gatt.writeCharacteristic(characteristic);
    }
}
