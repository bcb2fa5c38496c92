package app.pinlistener;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.dralero.dev.base.BinderRet;
import com.dralero.dev.pinpad.EDRSACmd;
import com.dralero.dev.pinpad.EDSCmd;
import com.dralero.dev.pinpad.GetMacCmd;
import com.dralero.dev.pinpad.GetPinCmd;
import com.dralero.dev.pinpad.PINSignCmd;

/**
 * Client side of PinPad: each call writes its arguments in the order PinPadStub.onTransact reads
 * them, sends the transaction and reads the reply.
 */
public class PinPadProxy implements PinPad {
    public IBinder remote;

    public PinPadProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public BinderRet check(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByteArray(data);
            remote.transact(PinPadStub.TRANSACTION_check, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet decrypt(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByteArray(data);
            remote.transact(PinPadStub.TRANSACTION_decrypt, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet encrypt(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByteArray(data);
            remote.transact(PinPadStub.TRANSACTION_encrypt, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet encryptDes(EDSCmd edsCmd) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            if (edsCmd != null) {
                _data.writeInt(1);
                edsCmd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(PinPadStub.TRANSACTION_encryptDes, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet getMac(GetMacCmd getMacCmd) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            if (getMacCmd != null) {
                _data.writeInt(1);
                getMacCmd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(PinPadStub.TRANSACTION_getMac, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet getSerialNumber() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            remote.transact(PinPadStub.TRANSACTION_getSerialNumber, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet getStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            remote.transact(PinPadStub.TRANSACTION_getStatus, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long getTimestamp() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            remote.transact(PinPadStub.TRANSACTION_getTimestamp, _data, _reply, 0);
            _reply.readException();
            return _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet hash(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByteArray(data);
            remote.transact(PinPadStub.TRANSACTION_hash, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int loadKey(int index, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeInt(index);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_loadKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void produceTest(byte mode, ProduceTestCallBack produceTestCallBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByte(mode);
            _data.writeStrongBinder(produceTestCallBack != null ? produceTestCallBack.asBinder() : null);
            remote.transact(PinPadStub.TRANSACTION_produceTest, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public BinderRet rsaEncrypt(EDRSACmd edrsaCmd) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            if (edrsaCmd != null) {
                _data.writeInt(1);
                edrsaCmd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(PinPadStub.TRANSACTION_rsaEncrypt, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int setTimeout(long timeout) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeLong(timeout);
            remote.transact(PinPadStub.TRANSACTION_setTimeout, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int signPin(PINSignCmd pinSignCmd) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            if (pinSignCmd != null) {
                _data.writeInt(1);
                pinSignCmd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(PinPadStub.TRANSACTION_signPin, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int updateKey(int first, int second, int third, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeInt(first);
            _data.writeInt(second);
            _data.writeInt(third);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_updateKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int burnKey(byte first, byte second, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByte(first);
            _data.writeByte(second);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_burnKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void cancel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            remote.transact(PinPadStub.TRANSACTION_cancel, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int exportKey(int first, int second, int third, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeInt(first);
            _data.writeInt(second);
            _data.writeInt(third);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_exportKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void getPin(GetPinCmd getPinCmd, PinListener pinListener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            if (getPinCmd != null) {
                _data.writeInt(1);
                getPinCmd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(pinListener != null ? pinListener.asBinder() : null);
            remote.transact(PinPadStub.TRANSACTION_getPin, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int importKey(int first, int second, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeInt(first);
            _data.writeInt(second);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_importKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int injectKey(byte first, byte second, byte third, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeByte(first);
            _data.writeByte(second);
            _data.writeByte(third);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_injectKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            remote.transact(PinPadStub.TRANSACTION_reset, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int selectKey(int index) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeInt(index);
            remote.transact(PinPadStub.TRANSACTION_selectKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int writeKey(int index, byte[] data, byte[] extraData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PinPadStub.DESCRIPTOR);
            _data.writeInt(index);
            _data.writeByteArray(data);
            _data.writeByteArray(extraData);
            remote.transact(PinPadStub.TRANSACTION_writeKey, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
