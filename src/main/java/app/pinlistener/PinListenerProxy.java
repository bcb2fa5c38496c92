/*
 * Sends PinListener calls to another process over Binder. Each callback fills a pooled Parcel with
 * the interface token and its arguments, sends it to the remote binder under a transaction code
 * taken from PinListenerStub, then rethrows any exception the receiver wrote into the reply. Both
 * parcels are recycled in finally blocks, so they go back to the pool even when transact or
 * readException throws.
 */
package app.pinlistener;

public class PinListenerProxy implements PinListener {
    public android.os.IBinder remote;

    public PinListenerProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void onKeyPressed(int key) throws android.os.RemoteException {
     android.os.Parcel _data = android.os.Parcel.obtain();
     android.os.Parcel _reply = android.os.Parcel.obtain();
     try {
      // The token must be written first: the stub's enforceInterface checks it before reading any
      // argument and rejects the call on a mismatch.
      _data.writeInterfaceToken(getDescriptor());
      _data.writeInt(key);
      // Flags of 0 make this a two-way call, so the caller blocks until the remote onKeyPressed
      // returns and the reply is filled.
      remote.transact(PinListenerStub.TRANSACTION_onKeyPressed, _data, _reply, 0);
      _reply.readException();
     } finally {
      _reply.recycle();
      _data.recycle();
     }

    }

    public java.lang.String getDescriptor() {
        return PinListenerStub.DESCRIPTOR;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }

    @Override
    public void onCancel() throws android.os.RemoteException {
     android.os.Parcel _data = android.os.Parcel.obtain();
     android.os.Parcel _reply = android.os.Parcel.obtain();
     try {
      _data.writeInterfaceToken(getDescriptor());
      remote.transact(PinListenerStub.TRANSACTION_onCancel, _data, _reply, 0);
      _reply.readException();
     } finally {
      _reply.recycle();
      _data.recycle();
     }

    }

    @Override
    public void onFailed(int errCode, java.lang.String errInfo) throws android.os.RemoteException {
     android.os.Parcel _data = android.os.Parcel.obtain();
     android.os.Parcel _reply = android.os.Parcel.obtain();
     try {
      _data.writeInterfaceToken(getDescriptor());
      _data.writeInt(errCode);
      _data.writeString(errInfo);
      remote.transact(PinListenerStub.TRANSACTION_onFailed, _data, _reply, 0);
      _reply.readException();
     } finally {
      _reply.recycle();
      _data.recycle();
     }

    }

    @Override
    public void onPinBlock(byte[] pinBlock) throws android.os.RemoteException {
     android.os.Parcel _data = android.os.Parcel.obtain();
     android.os.Parcel _reply = android.os.Parcel.obtain();
     try {
      _data.writeInterfaceToken(getDescriptor());
      // A null array is written as length -1, and the stub's createByteArray turns that back into
      // null.
      _data.writeByteArray(pinBlock);
      remote.transact(PinListenerStub.TRANSACTION_onPinBlock, _data, _reply, 0);
      _reply.readException();
     } finally {
      _reply.recycle();
      _data.recycle();
     }

    }

}
