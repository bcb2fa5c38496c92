// Stand-in for the vendor helper app's magnetic-card service "dralero_device_magcard" (not obtainable): a card
// reader head whose swipes are made by swipe(); it keeps its enabled flag, its state (0 idle, 1 waiting for a
// swipe), the waiting listener and the last card read.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.ErrorCodes;
import com.dralero.dev.magcard.MagCardCmd;
import com.dralero.dev.magcard.MagCardTrackData;

import magcard.MagCardStub;
import magcard.SwipeListener;

public class DeviceMagCardService extends Service {
    public final Head head = new Head();

    @Override
    public IBinder onBind(Intent intent) {
        return head;
    }

    public static class Head extends MagCardStub {
        public boolean enabled = true;
        public int state;
        public SwipeListener listener;
        /** A card swiped while nobody waited, handed to the next status swipe. */
        public MagCardTrackData pending;
        public MagCardTrackData last;

        /** A card goes through the head: its account (track 2 before '=') and the rest of the track. */
        public synchronized void swipe(String account, String extra) throws RemoteException {
            byte[] a = account.getBytes(), e = extra.getBytes();
            byte[] data = new byte[a.length + e.length + 2];
            data[0] = (byte) a.length;
            System.arraycopy(a, 0, data, 1, a.length);
            data[a.length + 1] = (byte) e.length;
            System.arraycopy(e, 0, data, a.length + 2, e.length);
            MagCardTrackData track = new MagCardTrackData(1, false, data);
            last = track;
            if (state == 1 && listener != null) {
                state = 0;
                listener.onSwiped(track);
            } else {
                pending = track;
            }
        }

        public synchronized void startSwipe(MagCardCmd cmd, SwipeListener l) throws RemoteException {
            if (!enabled) {
                l.onError(ErrorCodes.ERR_NOT_FOUND, "magnetic card reader disabled");
                return;
            }
            if (cmd.getCommand() == MagCardCmd.CMD_CHECK && pending != null) {
                MagCardTrackData track = pending;
                pending = null;
                l.onSwiped(track);
                return;
            }
            listener = l;
            state = 1;
        }

        public synchronized BinderRet readCard(MagCardCmd cmd) {
            return last == null ? new BinderRet(ErrorCodes.ERR_TIMEOUT) : new BinderRet(0, last);
        }

        public synchronized boolean cancel() throws RemoteException {
            if (state != 1) return false;
            state = 0;
            listener.onStopped();
            return true;
        }

        public synchronized boolean setEnabled(boolean enable) {
            enabled = enable;
            return true;
        }

        public synchronized int getState() {
            return state;
        }
    }
}
