/*
 * Sends a command string over a Bluetooth LE characteristic. The string is decoded by
 * HexCodec.hexToBytes and cut into packetSize-byte pieces; each piece is set on the characteristic
 * and passed to bluetooth.r. The method sleeps delayMillis before the first piece and after each
 * full piece. pause and resume set the paused flag that isPaused reports.
 */
package ble.reader;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import com.symevan.ble.BluetoothLeClass;

import app.util.HexCodec;

public class BleWriter {

    public int packetSize = 20;
    public int delayMillis = 15;
    public BluetoothLeClass bluetooth;
    public BluetoothGattCharacteristic characteristic;
    public boolean paused = false;

    public BleWriter(BluetoothLeClass bluetooth, BluetoothGattCharacteristic characteristic){
        this.bluetooth = bluetooth;
        this.characteristic = characteristic;
    }

    public boolean isPaused() {
        return paused;
    }

    @SuppressLint("NewApi")
    public void writeData(String cmd){

        try {
            if (cmd != null) {
                // A null cmd skips everything, including this sleep.
                Thread.sleep(delayMillis);

                byte[] bs = HexCodec.hexToBytes(cmd);

                // Data longer than one packet is written in packetSize chunks, then the remainder
                if (bs.length > packetSize) {
                    byte[] buffer = new byte[packetSize];
                    int len = bs.length;
                    // For 45 bytes with packetSize 20, count is 2: bytes 0-19 and 20-39 go out in
                    // the loop and the 5 left over, bytes 40-44, go out after it; for 40 bytes the
                    // remainder is 0 and the method returns after the loop.
                    int count = len / packetSize;
                    for (int i = 0; i < count; i++) {
                        System.arraycopy(bs, i * packetSize, buffer,0,packetSize);
                        characteristic.setValue(buffer);
                        bluetooth.r(characteristic);

                        Thread.sleep(delayMillis);
                    }

                    if (len % packetSize == 0)
                        return;

                    byte[] by = new byte[len % packetSize];
                    System.arraycopy(bs, count * packetSize, by,0,len % packetSize);
                    characteristic.setValue(by);
                    bluetooth.r(characteristic);
                }
                else {
                    characteristic.setValue(bs);
                    bluetooth.r(characteristic);
                }
            }
        }
        catch (Exception e){
            // Any exception, including an interrupted sleep, is printed and swallowed, so pieces
            // already written stay written.
            System.out.println("Write data fail! " + e.getMessage());
        }
    }

    public void pause() {
        paused = true;
    }
    public void resume() {
        paused = false;
    }
}
