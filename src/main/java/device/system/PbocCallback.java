package device.system;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of UpgradeCallBack (the name UpgradeCallBackStub.asInterface gives its proxy): each call
 * writes its arguments in the order UpgradeCallBackStub.onTransact reads them.
 */
public class PbocCallback implements UpgradeCallBack {
    public IBinder remote;

    public PbocCallback(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onProgress(int currentBlock, int totalBlock) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.system.IUpgradeCallBack");
            _data.writeInt(currentBlock);
            _data.writeInt(totalBlock);
            remote.transact(UpgradeCallBackStub.TRANSACTION_onProgress, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onFailed(int errno, String errMsg) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.dralero.dev.system.IUpgradeCallBack");
            _data.writeInt(errno);
            _data.writeString(errMsg);
            remote.transact(UpgradeCallBackStub.TRANSACTION_onFailed, _data, _reply, 0);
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
            _data.writeInterfaceToken("com.dralero.dev.system.IUpgradeCallBack");
            remote.transact(UpgradeCallBackStub.TRANSACTION_onSuccess, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
