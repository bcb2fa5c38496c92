package ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtatro.yfpos.service.CardModel;
import com.obtatro.yfpos.service.DeviceModel;

/**
 * Receiving side of CallBack; the caller of the IService extends it. A remote CallBack is reached
 * through the nested Proxy.
 */
public abstract class CallBackStub extends Binder implements CallBack {
    public static final String DESCRIPTOR = "com.obtatro.yfpos.service.ICallBack";
    public static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_onCard = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_onDevice = IBinder.FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 3;

    public CallBackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static CallBack asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof CallBack) {
            return (CallBack) iin;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_onResult || code > TRANSACTION_onError) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == TRANSACTION_onResult) {
            onResult(data.createByteArray());
        } else if (code == TRANSACTION_onCard) {
            onCard(data.readInt() != 0 ? (CardModel) CardModel.CREATOR.createFromParcel(data) : null);
        } else if (code == TRANSACTION_onDevice) {
            onDevice(data.readInt() != 0 ? (DeviceModel) DeviceModel.CREATOR.createFromParcel(data) : null);
        } else {
            onError(data.readInt(), data.readString());
        }
        reply.writeNoException();
        return true;
    }

    public static class Proxy implements CallBack {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onResult(byte[] data) throws RemoteException {
            Parcel p = start();
            p.writeByteArray(data);
            send(TRANSACTION_onResult, p);
        }

        @Override
        public void onCard(CardModel card) throws RemoteException {
            Parcel p = start();
            p.writeInt(card != null ? 1 : 0);
            if (card != null) {
                card.writeToParcel(p, 0);
            }
            send(TRANSACTION_onCard, p);
        }

        @Override
        public void onDevice(DeviceModel device) throws RemoteException {
            Parcel p = start();
            p.writeInt(device != null ? 1 : 0);
            if (device != null) {
                device.writeToParcel(p, 0);
            }
            send(TRANSACTION_onDevice, p);
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
            Parcel p = start();
            p.writeInt(code);
            p.writeString(message);
            send(TRANSACTION_onError, p);
        }

        private Parcel start() {
            Parcel p = Parcel.obtain();
            p.writeInterfaceToken(DESCRIPTOR);
            return p;
        }

        private void send(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
