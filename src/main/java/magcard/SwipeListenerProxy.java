/*
 * Sender of swipe events, used where MagCardStub receives a listener binder from another process.
 * Each method writes the listener descriptor token and the event, transacts with the matching
 * SwipeListenerStub code, and then reads the reply's exception header. Parcels are recycled in
 * finally on every path.
 */
package magcard;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.magcard.MagCardTrackData;

public class SwipeListenerProxy implements SwipeListener {
    public IBinder remote;

    public SwipeListenerProxy(IBinder binder) {
        this.remote = binder;
    }

    public String getInterfaceDescriptor() {
        // Must equal SwipeListenerStub.DESCRIPTOR, or the stub's enforceInterface rejects every
        // event.
        return "com.dralero.dev.magcard.IOnSwipedListener";
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onSwiped(MagCardTrackData data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.dralero.dev.magcard.IOnSwipedListener");
            // Null track data is sent as a 0 marker and arrives as null in onSwiped.
            if (data != null) {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // Flags 0 make this a two-way call, so the sender waits until the receiving stub has
            // handled the event.
            remote.transact(SwipeListenerStub.TRANSACTION_onSwiped, parcel, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onStopped() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IOnSwipedListener");
            remote.transact(SwipeListenerStub.TRANSACTION_onStopped, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onError(int errorCode, String msg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.dralero.dev.magcard.IOnSwipedListener");
            data.writeInt(errorCode);
            // writeString accepts null, and readString on the stub side then gives null.
            data.writeString(msg);
            remote.transact(SwipeListenerStub.TRANSACTION_onError, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
