package com.xiaomi.mimobile.business;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import bluetooth.reader.CardReaderScreenTest;
import localserver.IdReaderDevice;
import localserver.ReaderServers;

/**
 * The start command's -Dcard=name,number: a Bluetooth ID-card reader (the stand-in IdReaderDevice,
 * behind the phone's RFCOMM sockets through CardReaderScreenTest's shadow) paired and in range, with
 * that resident card on it, its account servers started and the reader settings pointing at them.
 */
final class StartReader {
    private static BluetoothDevice device;

    static void pair(String card) throws Exception {
        String[] c = card.split(",");
        device = CardReaderScreenTest.pairReader(ReaderServers.start("acct", "secret", CardReaderScreenTest.KEY));
        CardReaderScreenTest.READER.insert(IdReaderDevice.Card.resident(c[0], "1", "01", c[1].substring(6, 14), "北京市海淀区示例路1号",
                c[1], "北京市公安局海淀分局", "20200101", "20400101", new byte[]{'B', 'M', 1, 2, 3}));
    }

    /** The system reports the reader to the scan the screen started. */
    static void inRange(Context screen) {
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }
}
