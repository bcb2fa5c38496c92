package com.xiaomi.mimobile.business;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import bluetooth.reader.CardReaderJobsTest;
import java.util.Collections;
import localserver.IdReaderDevice;
import localserver.ReaderServers;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's -Dcard=name,number: a Bluetooth ID-card reader (the stand-in IdReaderDevice,
 * behind the phone's RFCOMM sockets through CardReaderJobsTest's shadow) paired and in range, with
 * that resident card on it, its account servers started and the reader settings pointing at them.
 */
final class StartReader {
    private static final String MAC = "00:11:22:AA:BB:CC";
    private static BluetoothDevice device;

    static void pair(String card) throws Exception {
        String[] c = card.split(",");
        ReaderServers servers = ReaderServers.start("acct", "secret", CardReaderJobsTest.KEY);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("card_reader_settings", Context.MODE_PRIVATE).edit()
                .putString("manager_host", servers.host()).putInt("manager_port", servers.managerPort())
                .putString("preset_host", servers.host()).putInt("preset_port", servers.decoderPort())
                .putString("auth_host", "reader-auth.invalid").putString("auth_address", servers.host())
                .putInt("auth_port", servers.authPort())
                .putString("account", "acct").putString("password", "secret").putString("key", CardReaderJobsTest.KEY).commit();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("SR-BT-01");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        CardReaderJobsTest.READER.insert(IdReaderDevice.Card.resident(c[0], "1", "01", c[1].substring(6, 14), "北京市海淀区示例路1号",
                c[1], "北京市公安局海淀分局", "20200101", "20400101", new byte[]{'B', 'M', 1, 2, 3}));
    }

    /** The system reports the reader to the scan the screen started. */
    static void inRange(Context screen) {
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }
}
