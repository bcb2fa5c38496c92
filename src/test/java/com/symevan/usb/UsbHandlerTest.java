package com.symevan.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.device5.CommandSender;
import app.device5.DeviceListener;
import app.device5.UsbEvent;
import app.util.HexCodec;
import app.valvoza.UsbStatus;

import devices.UsbCardReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** The kernel library of EMVHandler cannot load here; instrumenting its package makes loadLibrary a no-op. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbHandlerTest.ReaderConnection.class, instrumentedPackages = "com.symevan.emv")
public class UsbHandlerTest {
    static UsbCardReader reader = new UsbCardReader("SV-USB-1.1");

    /** Routes bulk transfers to the reader stand-in by endpoint direction. */
    @Implements(UsbDeviceConnection.class)
    public static class ReaderConnection extends ShadowUsbDeviceConnection {
        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return reader.transfer(endpoint.getDirection() == UsbConstants.USB_DIR_IN, buffer, length, timeout);
        }
    }

    private static UsbDevice readerDevice() {
        UsbInterface usbInterface = new UsbInterface(0, 0, "reader", 3, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 50);
        configuration.setInterfaces(new UsbInterface[] {usbInterface});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", UsbCardReader.VENDOR_ID, UsbCardReader.PRODUCT_ID, 0, 0, 0,
                "reader", "reader", "1.1", new UsbConfiguration[] {configuration}, null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String packageName) { return "0001"; }
                });
    }

    @Test
    public void attachOpensReaderAndDetachClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbHandler handler = new UsbHandler(app);
        List<Integer> events = new ArrayList<>();
        handler.addListener(new DeviceListener() {
            @Override public void onConnected(UsbEvent e) { events.add(e.getType()); }
            @Override public void onDisconnected(UsbEvent e) { events.add(e.getType()); }
            @Override public void onDataReceived(UsbEvent e) { }
            @Override public void onError(UsbEvent e) { }
            @Override public void onCardInserted(UsbEvent e) { }
            @Override public void onCardRemoved(UsbEvent e) { }
            @Override public void onStatusChanged(UsbEvent e) { events.add(e.getType()); }
        });
        assertEquals(UsbStatus.NO_DEVICES, handler.findDevice());

        UsbDevice device = readerDevice();
        Shadows.shadowOf(usb).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        assertTrue(handler.isPowered());
        assertTrue(handler.readThread.isRunning());

        CommandSender sender = new CommandSender(handler);
        assertEquals("0053562d5553422d312e31", sender.readVersion());
        assertTrue(sender.sendKeySlot(CommandSender.keySlotB));
        assertEquals("03072102", reader.commands.get(1));
        assertTrue(sender.sendReset());
        assertEquals("03070500", reader.commands.get(2));
        // the track command carries the 12 characters before the last one
        assertEquals("00010c" + HexCodec.stringToHex("67890=251210"), sender.buildTrackCommand("6222021234567890=2512101"));
        assertEquals("000100", sender.requestPin(CommandSender.pinTypePlain));

        Shadows.shadowOf(usb).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        assertFalse(handler.isPowered());
        assertFalse(handler.readThread.isRunning());
        assertEquals(List.of(UsbEvent.CONNECTED, UsbEvent.STATUS, UsbEvent.DISCONNECTED), events);
        handler.release();
    }
}
