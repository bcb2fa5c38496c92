// Stand-in for the reader vendor's native library (com.renletro.bluetooth.Reader, a .so not to be had): the
// cached-data read of the "china_mobile" account. It relays each frame to the reader over the link and returns the
// reader's reply frame; the key and protocol it is given are kept.
package com.renletro.bluetooth;

import java.io.IOException;

import apdu.ApduCommand;
import bluetooth.reader.BluetoothReader;
import bluetooth.reader.UsbCardReader;

public class Reader {
    public static byte[] key = new byte[0];
    public static String protocol = "";

    public static void setKey(byte[] value) {
        key = value == null ? new byte[0] : value;
    }

    public static void setProtocol(String value) {
        protocol = value;
    }

    /** Opens the card (command 90). */
    public static byte[] read_cmcc0(BluetoothReader link) {
        return relay(link, new ApduCommand().setCommand((byte) 0x90).setParam((byte) 0));
    }

    /** Opens the card again for a short (5-byte) cached command. */
    public static byte[] read_cmcc1(BluetoothReader link) {
        return read_cmcc0(link);
    }

    public static byte[] read_cmccid(BluetoothReader link, byte[] frame) {
        return relay(link, frame);
    }

    public static byte[] read_cmcc2(BluetoothReader link, byte[] frame) {
        return relay(link, frame);
    }

    public static byte[] read_cmcc3(BluetoothReader link, byte[] frame) {
        return relay(link, frame);
    }

    // The same reads over the USB reader's link.
    public static byte[] read_cmcc0(UsbCardReader link) {
        ApduCommand reply = link.transceive(new ApduCommand().setCommand((byte) 0x90).setParam((byte) 0));
        return reply == null ? new byte[0] : reply.toBytes();
    }

    public static byte[] read_cmcc2(UsbCardReader link, byte[] frame) {
        ApduCommand command = new ApduCommand();
        try {
            command.loadBytes(frame);
        } catch (IOException e) {
            return new byte[0];
        }
        ApduCommand reply = link.transceive(command);
        return reply == null ? new byte[0] : reply.toBytes();
    }

    public static byte[] read_cmcc3(UsbCardReader link, byte[] frame) {
        return read_cmcc2(link, frame);
    }

    private static byte[] relay(BluetoothReader link, byte[] frame) {
        ApduCommand command = new ApduCommand();
        try {
            command.loadBytes(frame);
        } catch (IOException e) {
            return new byte[0];
        }
        return relay(link, command);
    }

    private static byte[] relay(BluetoothReader link, ApduCommand command) {
        ApduCommand reply = link.sendRequest(command);
        return reply == null ? new byte[0] : reply.toBytes();
    }
}
