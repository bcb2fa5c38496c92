package ble.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.symevan.ble.BluetoothLeClass;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class BleWriterTest {
    @Test
    public void writesCommandInTwentyByteChunks() {
        List<Integer> sizes = new ArrayList<>();
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                sizes.add(c.getValue().length);
            }
        });
        gatt.connect();
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY).addCharacteristic(ch);
        StringBuilder apdu = new StringBuilder();
        for (int i = 0; i < 45; i++) {
            apdu.append(String.format("%02X", i));
        }
        BleWriter writer = new BleWriter(new BluetoothLeClass(gatt), ch);
        writer.writeData(apdu.toString());
        assertEquals(List.of(20, 20, 5), sizes);
        sizes.clear();
        writer.writeData(CommandCodes.READ_CMD.replace(" ", ""));
        assertEquals(List.of(4), sizes);
    }
}
