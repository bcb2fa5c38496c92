package ipc.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.obtatro.yfpos.service.WorkKey;

/**
 * Client side of RemoteService: each call writes its arguments in the order ServiceStub.onTransact reads
 * them, sends the transaction and reads the reply.
 */
public class ServiceProxy implements RemoteService {
    public IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerStatusListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerStatusListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void initSession(String txUuid, String posOrderNo, String orderNo, String pinKey, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeString(txUuid);
            _data.writeString(posOrderNo);
            _data.writeString(orderNo);
            _data.writeString(pinKey);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_initSession, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void calculateMac(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_calculateMac, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void verifyMac(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_verifyMac, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void encryptData(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_encryptData, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void loadWorkKey(WorkKey workKey, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            if (workKey != null) {
                _data.writeInt(1);
                workKey.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_loadWorkKey, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterTamperListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterTamperListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerSecureListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerSecureListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void startTransaction(int entryModes, long amount, int feeAmount, byte encryptMode, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeInt(entryModes);
            _data.writeLong(amount);
            _data.writeInt(feeAmount);
            _data.writeByte(encryptMode);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_startTransaction, _data, _reply, 0);
            _reply.readException();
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
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            remote.transact(ServiceStub.TRANSACTION_cancel, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void startPinEntry(long feeAmount, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeLong(feeAmount);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_startPinEntry, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterSessionListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterSessionListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerReaderListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerReaderListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerSessionListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerSessionListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void decryptTrack(byte[] trackKeySlot, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(trackKeySlot);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_decryptTrack, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(trackKeySlot);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void stopReader(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_stopReader, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterStatusListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterStatusListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterPinListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterPinListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterReaderListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterReaderListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void selectKeySlot(String keySlotUuid, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeString(keySlotUuid);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_selectKeySlot, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerPinListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerPinListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void encryptPin(byte[] plainPin, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(plainPin);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_encryptPin, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(plainPin);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterCardListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterCardListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterSecureListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterSecureListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void decryptData(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_decryptData, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerCardListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerCardListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void decryptBlock(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_decryptBlock, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void encryptBlock(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_encryptBlock, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void signData(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_signData, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerTamperListener(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_registerTamperListener, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterAllListeners(CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_unregisterAllListeners, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void encryptTrack(byte[] data, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_encryptTrack, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(data);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void decryptPin(byte[] pinBlock, CallBack callBack) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(pinBlock);
            _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            remote.transact(ServiceStub.TRANSACTION_decryptPin, _data, _reply, 0);
            _reply.readException();
            _reply.readByteArray(pinBlock);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public byte[] generateRandomBytes(int type, int length) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeInt(type);
            _data.writeInt(length);
            remote.transact(ServiceStub.TRANSACTION_generateRandomBytes, _data, _reply, 0);
            _reply.readException();
            return _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public byte[] encryptWithKeySlot(int keySlot, byte[] data, int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeInt(keySlot);
            _data.writeByteArray(data);
            _data.writeInt(mode);
            remote.transact(ServiceStub.TRANSACTION_encryptWithKeySlot, _data, _reply, 0);
            _reply.readException();
            return _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public byte[] readRandomBytes(int length) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeInt(length);
            remote.transact(ServiceStub.TRANSACTION_readRandomBytes, _data, _reply, 0);
            _reply.readException();
            return _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public byte[] computeCheckValue(byte[] data, int keySlot) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeInt(keySlot);
            remote.transact(ServiceStub.TRANSACTION_computeCheckValue, _data, _reply, 0);
            _reply.readException();
            byte[] _result = _reply.createByteArray();
            _reply.readByteArray(data);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getDeviceStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
            remote.transact(ServiceStub.TRANSACTION_getDeviceStatus, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
