package com.renletro.reader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import listener.ReaderCallback;

/**
 * Keeps the companion app's auth-code service on DeviceUtils2 while it is bound.
 */
public class ReaderServiceConnection implements ServiceConnection {
    public final DeviceUtils2 owner;

    public ReaderServiceConnection(DeviceUtils2 owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IInterface local = service == null ? null : service.queryLocalInterface(ReaderCallback.DESCRIPTOR);
        DeviceUtils2.setListener(owner, local instanceof ReaderCallback ? (ReaderCallback) local : null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DeviceUtils2.setListener(owner, null);
    }
}
