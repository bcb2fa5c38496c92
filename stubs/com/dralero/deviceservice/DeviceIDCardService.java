// Stand-in for the vendor helper app's ID-card module service (not obtainable): serves the
// IIDCard binder over the card the host lays on the module with place().
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import app.idcard2.CardReadListener;
import app.idcard2.IdCardStub;

import com.dralero.dev.error.ErrorCodes;
import com.dralero.dev.idcard.IDCardInfo;

public class DeviceIDCardService extends Service {
    public final Module module = new Module();

    /** The module: open it, then readCard waits up to timeout ms for a card. */
    public static class Module extends IdCardStub {
        public volatile IDCardInfo card;
        public volatile boolean opened;
        private volatile CardReadListener pending;

        public void place(IDCardInfo card) {
            this.card = card;
        }

        public void open() {
            opened = true;
        }

        public void close() throws RemoteException {
            opened = false;
            CardReadListener listener = pending;
            pending = null;
            if (listener != null) {
                listener.onCancel();
            }
        }

        public void readCard(int timeout, CardReadListener listener) throws RemoteException {
            if (!opened) {
                listener.onError(ErrorCodes.ERR_SERVICE_INIT);
                return;
            }
            pending = listener;
            new Thread(() -> {
                long end = System.currentTimeMillis() + timeout;
                try {
                    while (pending == listener && card == null && System.currentTimeMillis() < end) {
                        Thread.sleep(10);
                    }
                    if (pending != listener) {
                        return;
                    }
                    pending = null;
                    if (card != null) {
                        listener.onCardRead(card);
                    } else {
                        listener.onError(ErrorCodes.ERR_TIMEOUT);
                    }
                } catch (InterruptedException | RemoteException e) {
                    pending = null;
                }
            }).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return module;
    }
}
