package security;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

import pos.security.SecurityListener;


/**
 * Client side of the PED service binder. Transaction codes follow the order of SecurityService's
 * methods from FIRST_CALL_TRANSACTION; out values come back behind a presence flag.
 */
public class SecurityServiceProxy implements SecurityService {
    public static final String DESCRIPTOR = "IPosSecurityService";
    public IBinder remote;

    public SecurityServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /** The local service when it lives in this process, else a proxy; null for a null binder. */
    public static SecurityService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof SecurityService) {
            return (SecurityService) local;
        }
        return new SecurityServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String[] listKeyNames(String prefix) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(prefix);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 0, _data, _reply, 0);
            _reply.readException();
            return _reply.createStringArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int encryptWithSlot(int slot, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(slot);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int selectKeySlot(int keyType, int keyIndex) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int putData(String name, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(name);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 3, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int readKeyData(byte[] data, int keyIndex) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            _data.writeInt(keyIndex);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 4, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int loadKeyData(byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 5, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void cancelOperation(int operation, int reason) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(operation);
            _data.writeInt(reason);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int startRsaPinEntry(int keyIndex, int mode, int timeout, String expectedLens, PedRsaPinKey rsaKey, IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            _data.writeInt(mode);
            _data.writeInt(timeout);
            _data.writeString(expectedLens);
            if (rsaKey != null) {
                _data.writeInt(1);
                rsaKey.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 7, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int startPinEntry(int keyIndex, int mode, int timeout, String expectedLens, IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            _data.writeInt(mode);
            _data.writeInt(timeout);
            _data.writeString(expectedLens);
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 8, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int importKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            if (keyInfo != null) {
                _data.writeInt(1);
                keyInfo.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            if (kcvInfo != null) {
                _data.writeInt(1);
                kcvInfo.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 9, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int setPedTimeout(int type, int timeout, byte[] extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            _data.writeInt(timeout);
            _data.writeByteArray(extra);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 10, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int encryptData(int keyIndex, byte[] data, byte[] iv) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            _data.writeByteArray(data);
            _data.writeByteArray(iv);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 11, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int loadKeyWithKcv(int keyType, int srcIndex, int dstIndex, byte[] keyData, byte[] extra, PedKcvInfo kcvInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(srcIndex);
            _data.writeInt(dstIndex);
            _data.writeByteArray(keyData);
            _data.writeByteArray(extra);
            if (kcvInfo != null) {
                _data.writeInt(1);
                kcvInfo.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 12, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int unwrapKey(byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 13, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isPedReady() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 14, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getPedState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 15, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int bindKeySession(int sessionId, IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(sessionId);
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 16, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getRandomBytes(int length, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(length);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 17, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int writeNamedData(int index, byte[] data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(index);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 18, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int computeDigest(byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 19, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setSecureMode(boolean enabled, IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(enabled ? 1 : 0);
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 20, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setMode(int mode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(mode);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 21, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int signData(byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 22, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 23, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registerCallback(SecurityListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 24, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int verifyHash(byte[] hash, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(hash);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 25, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int processData(byte[] key, byte[] iv, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(key);
            _data.writeByteArray(iv);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 26, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int decryptWithKey(byte[] key, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(key);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 27, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int calcMac(byte[] iv, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(iv);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 28, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int verifyMac(byte[] iv, byte[] data, byte[] mac) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(iv);
            _data.writeByteArray(data);
            _data.writeByteArray(mac);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 29, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int encryptBlock(byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 30, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int decryptBlock(byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 31, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int encryptWithKey(int keyType, int keyIndex, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 32, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int openSession(IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 33, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int removeData(String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(name);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 34, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int processPinBlock(int keyType, int keyIndex, byte[] pan, int mode, byte[] pin, PosByteArray result, PosByteArray extraResult) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            _data.writeByteArray(pan);
            _data.writeInt(mode);
            _data.writeByteArray(pin);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 35, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            if (_reply.readInt() != 0 && extraResult != null) {
                extraResult.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int checkKeyName(int keyIndex) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 36, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getInitStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 37, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int readData(int index, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(index);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 38, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int checkKcv(int keyType, int keyIndex, PedKcvInfo kcvInfo, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            if (kcvInfo != null) {
                _data.writeInt(1);
                kcvInfo.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 39, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int writeKeyData(String name, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(name);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 40, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public long getFileSize(String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(name);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 41, _data, _reply, 0);
            _reply.readException();
            return _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int deriveKey(int keyType, int keyIndex, byte[] data, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 42, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int deriveSessionKey(int keyType, int keyIndex, byte[] data, PosByteArray key, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            _data.writeByteArray(data);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 43, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && key != null) {
                key.a(_reply);
            }
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int startPinInput(int keyIndex, int mode, int timeout, int flags, byte[] pan, String expectedLens, IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            _data.writeInt(mode);
            _data.writeInt(timeout);
            _data.writeInt(flags);
            _data.writeByteArray(pan);
            _data.writeString(expectedLens);
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 44, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int authenticateData(int keyType, int keyIndex, int mode, byte[] data, String name, byte[] extra, IBinder token) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyType);
            _data.writeInt(keyIndex);
            _data.writeInt(mode);
            _data.writeByteArray(data);
            _data.writeString(name);
            _data.writeByteArray(extra);
            _data.writeStrongBinder(token);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 45, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getKeyStatus(int keyIndex, PosByteArray result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 46, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && result != null) {
                result.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getMode(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(type);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 47, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int eraseKey(int keyIndex) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(keyIndex);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 48, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
