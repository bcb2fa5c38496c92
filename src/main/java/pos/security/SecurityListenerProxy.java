/*
 * Forwards SecurityListener calls to a binder by marshalling each call into a Parcel and
 * transacting it with the code SecurityListenerStub assigns to that method. Every notify method
 * follows the same steps: obtain request and reply Parcels, write the interface token and then the
 * arguments, transact one-way, check the reply for an exception, and recycle both Parcels. The
 * argument write order must match the read order in SecurityListenerStub.onTransact, or the
 * receiver gets values in the wrong parameters.
 */
package pos.security;

import android.os.Parcel;

public class SecurityListenerProxy
        implements SecurityListener {

    /**
     * The binder that receives the transactions; asBinder returns it. It is public and mutable, so
     * replacing it redirects later calls.
     */
    public android.os.IBinder binder = null;

    public SecurityListenerProxy(android.os.IBinder iBinder) {
        binder = iBinder;
    }

    @Override
    public void notifyKeyboardInput(int keyCode)
            throws android.os.RemoteException {
        // Both Parcels come from Android's pool and must be returned with recycle, which the
        // finally block does even when transact throws.
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            // The token lets the stub's enforceInterface reject Parcels meant for a different
            // interface.
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(keyCode);
            // Flag 0x1 is IBinder.FLAG_ONEWAY, so for a remote binder transact returns without
            // waiting for the method to run on the other side.
            binder.transact(SecurityListenerStub.TRANSACTION_notifyKeyboardInput, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public void notifyPedKeyManage(int keyState)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(keyState);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyPedKeyManage, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public void notifyKeyboardShow(byte[] poLoc, int count)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            // The array is written first and then the count, matching the stub's createByteArray
            // followed by readInt. A null array is written as length -1 and read back as null.
            request.writeByteArray(poLoc);
            request.writeInt(count);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyKeyboardShow, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    /**
     * Returns the same descriptor the stub attaches and checks, so both sides agree on the
     * interface name.
     */
    public String getInterfaceDescriptor() {
        return SecurityListenerStub.DESCRIPTOR;
    }

    @Override
    public void notifyHwSelfCheck(int val1, int val2)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(val1);
            request.writeInt(val2);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyHwSelfCheck, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public android.os.IBinder asBinder() {
        // Returns the wrapped binder, not this proxy, so passing it on hands over the original
        // reference.
        return binder;
    }

    @Override
    public void notifyInfo(int errorCode, int data)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(errorCode);
            request.writeInt(data);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyInfo, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public void notifyError(int errorCode, int status)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(errorCode);
            request.writeInt(status);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyError, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public void notifyHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            // The three values are written as int, array, array, which is the order the stub reads
            // them for notifyHwSensorTriggered.
            request.writeInt(triggered);
            request.writeByteArray(sensorValue);
            request.writeByteArray(triggerTime);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyHwSensorTriggered, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public void notifyPedVerifyPin(int retCode, byte[] data)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(retCode);
            request.writeByteArray(data);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyPedVerifyPin, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public void notifyPedPinBlock(int retCode, byte[] data)
            throws android.os.RemoteException {
        android.os.Parcel request = Parcel.obtain();
        android.os.Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(SecurityListenerStub.DESCRIPTOR);
            request.writeInt(retCode);
            request.writeByteArray(data);
            binder.transact(SecurityListenerStub.TRANSACTION_notifyPedPinBlock, request, reply, 0x1);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
