package com.symevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.symevan.usb.UsbHandler;

/**
 * Opens the USB reader when one is attached and closes the handler's side when it is detached.
 */
public final class UsbAttachReceiver extends BroadcastReceiver {
    public final UsbHandler handler;

    public UsbAttachReceiver(UsbHandler handler, byte unused) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            handler.findDevice();
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction()) && UsbHandler.isConnectedFlag(handler)) {
            UsbHandler.fireDisconnected(handler);
        }
    }
}
