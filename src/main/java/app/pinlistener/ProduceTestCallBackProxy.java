package app.pinlistener;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ProduceTestCallBack: each call writes its arguments in the order ProduceTestCallBackStub.onTransact reads
 * them, sends the transaction and reads the reply.
 */
public class ProduceTestCallBackProxy implements ProduceTestCallBack {
    public IBinder remote;

    public ProduceTestCallBackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onFailed(int code, String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ProduceTestCallBackStub.DESCRIPTOR);
            _data.writeInt(code);
            _data.writeString(message);
            remote.transact(ProduceTestCallBackStub.TRANSACTION_onFailed, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onMessage(String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ProduceTestCallBackStub.DESCRIPTOR);
            _data.writeString(message);
            remote.transact(ProduceTestCallBackStub.TRANSACTION_onMessage, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onSuccess() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ProduceTestCallBackStub.DESCRIPTOR);
            remote.transact(ProduceTestCallBackStub.TRANSACTION_onSuccess, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
