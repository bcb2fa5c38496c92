package device.rfcard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of CardStateListener: each call writes its arguments in the order CardStateListenerStub.onTransact reads
 * them, sends the transaction and reads the reply.
 */
public class CardStateListenerProxy implements CardStateListener {
    public IBinder remote;

    public CardStateListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onCardDetected(int slot, android.nfc.Tag tag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(CardStateListenerStub.DESCRIPTOR);
            _data.writeInt(slot);
            if (tag != null) {
                _data.writeInt(1);
                tag.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(CardStateListenerStub.CODE_CARD_DETECTED, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onCardRemoved() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(CardStateListenerStub.DESCRIPTOR);
            remote.transact(CardStateListenerStub.CODE_CARD_REMOVED, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
