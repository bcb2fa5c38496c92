package pos.card.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.utils.PosByteArray;

import java.util.List;

/**
 * Client side of the card service binder: each call writes its arguments in the order
 * PosCardServiceStub.onTransact reads them, and reads back the result and any out values.
 */
public class PbocCallback implements PosCardService {
    public IBinder remote;

    public PbocCallback(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void registerCallback(PosCardListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(PosCardServiceStub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterCallback(PosCardListener callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(PosCardServiceStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int startDetection(int timeout, Bundle bd, IBinder listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(timeout);
            if (bd != null) {
                _data.writeInt(1);
                bd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStrongBinder(listener);
            this.remote.transact(PosCardServiceStub.TRANSACTION_startDetection, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int stopDetection(IBinder binder) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeStrongBinder(binder);
            this.remote.transact(PosCardServiceStub.TRANSACTION_stopDetection, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setLogTag(String iLogTag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeString(iLogTag);
            this.remote.transact(PosCardServiceStub.TRANSACTION_setLogTag, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getParameters() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            this.remote.transact(PosCardServiceStub.TRANSACTION_getParameters, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getCardList(List cardList) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            this.remote.transact(PosCardServiceStub.TRANSACTION_getCardList, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            _reply.readTypedList(cardList, PosCardInfo.CREATOR);
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getCardInfo(int iSlot, PosCardInfo cardInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(iSlot);
            this.remote.transact(PosCardServiceStub.TRANSACTION_getCardInfo, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && cardInfo != null) {
                cardInfo.readFromParcel(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int configure(Bundle bd, int timeout) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            if (bd != null) {
                _data.writeInt(1);
                bd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeInt(timeout);
            this.remote.transact(PosCardServiceStub.TRANSACTION_configure, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int setOption(int cmd, Bundle bd) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(cmd);
            if (bd != null) {
                _data.writeInt(1);
                bd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(PosCardServiceStub.TRANSACTION_setOption, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int powerOff() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            this.remote.transact(PosCardServiceStub.TRANSACTION_powerOff, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int configureReader(Bundle bd) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            if (bd != null) {
                _data.writeInt(1);
                bd.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(PosCardServiceStub.TRANSACTION_configureReader, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int decryptData(byte[] pbData, PosByteArray pbKeyIndex, PosByteArray pbKey) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeByteArray(pbData);
            this.remote.transact(PosCardServiceStub.TRANSACTION_decryptData, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbKeyIndex != null) {
                pbKeyIndex.a(_reply);
            }
            if (_reply.readInt() != 0 && pbKey != null) {
                pbKey.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int exchangeApdu(int cid, int cmd, byte[] pbCapdu, byte[] pbRapdu) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(cid);
            _data.writeInt(cmd);
            _data.writeByteArray(pbCapdu);
            _data.writeByteArray(pbRapdu);
            this.remote.transact(PosCardServiceStub.TRANSACTION_exchangeApdu, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int readCardData(int iEmvTag, PosByteArray pbData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(iEmvTag);
            this.remote.transact(PosCardServiceStub.TRANSACTION_readCardData, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbData != null) {
                pbData.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int sendApdu(int cid, byte[] pbCapdu) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(cid);
            _data.writeByteArray(pbCapdu);
            this.remote.transact(PosCardServiceStub.TRANSACTION_sendApdu, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int startDetect(int timeout, int cardMask, int mode, int signal) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(timeout);
            _data.writeInt(cardMask);
            _data.writeInt(mode);
            _data.writeInt(signal);
            this.remote.transact(PosCardServiceStub.TRANSACTION_startDetect, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int readAtr(PosByteArray data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            this.remote.transact(PosCardServiceStub.TRANSACTION_readAtr, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && data != null) {
                data.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int readBlock(byte[] pbCmd, PosByteArray pbResponse) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeByteArray(pbCmd);
            this.remote.transact(PosCardServiceStub.TRANSACTION_readBlock, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbResponse != null) {
                pbResponse.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int addListener(int type, String handler, IBinder callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(type);
            _data.writeString(handler);
            _data.writeStrongBinder(callback);
            this.remote.transact(PosCardServiceStub.TRANSACTION_addListener, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int selectApplication(String name, int le) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeString(name);
            _data.writeInt(le);
            this.remote.transact(PosCardServiceStub.TRANSACTION_selectApplication, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int readRecord(int sfi, String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(sfi);
            _data.writeString(name);
            this.remote.transact(PosCardServiceStub.TRANSACTION_readRecord, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int openChannel(String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeString(data);
            this.remote.transact(PosCardServiceStub.TRANSACTION_openChannel, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int closeChannel(String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeString(data);
            this.remote.transact(PosCardServiceStub.TRANSACTION_closeChannel, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int bindListener(int type, IBinder broker) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(type);
            _data.writeStrongBinder(broker);
            this.remote.transact(PosCardServiceStub.TRANSACTION_bindListener, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int transceive(int slot, byte[] pbCommand, PosByteArray pbResponse) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeInt(slot);
            _data.writeByteArray(pbCommand);
            this.remote.transact(PosCardServiceStub.TRANSACTION_transceive, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbResponse != null) {
                pbResponse.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int processResponse(byte[] pbCommand, PosByteArray pbResponse) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeByteArray(pbCommand);
            this.remote.transact(PosCardServiceStub.TRANSACTION_processResponse, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbResponse != null) {
                pbResponse.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int verifyPin(byte[] pbCommand, PosByteArray pbResponse) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeByteArray(pbCommand);
            this.remote.transact(PosCardServiceStub.TRANSACTION_verifyPin, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbResponse != null) {
                pbResponse.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int writeBlock(byte[] pbCommand, PosByteArray pbResponse) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            _data.writeByteArray(pbCommand);
            this.remote.transact(PosCardServiceStub.TRANSACTION_writeBlock, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            if (_reply.readInt() != 0 && pbResponse != null) {
                pbResponse.a(_reply);
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(PosCardServiceStub.DESCRIPTOR);
            this.remote.transact(PosCardServiceStub.TRANSACTION_getState, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
