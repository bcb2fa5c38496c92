/*
 * Sends encryption-result callback events to another process over Binder: onError carries an int
 * and a string, onData a byte array. Each call writes the interface token and then its arguments,
 * and transacts with a code from EncryptDataCallbackStub. It rethrows any exception written into
 * the reply, and the parcels are recycled in finally even if that throws.
 */
package app.pinpad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class EncryptDataCallbackProxy implements EncryptDataCallback {
	
	public IBinder remote;
	
	public EncryptDataCallbackProxy(IBinder binder){
		remote = binder;
	}
	
	public String getInterfaceDescriptor(){
		return EncryptDataCallbackStub.DESCRIPTOR;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onError(int typ, String msg) throws RemoteException {
	     Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     try {
	       data.writeInterfaceToken(EncryptDataCallbackStub.DESCRIPTOR);
	       data.writeInt(typ);
	       data.writeString(msg);
	       this.remote.transact(EncryptDataCallbackStub.TRANSACTION_onError, data, reply, 0);
	       reply.readException();
	     }finally {
	       reply.recycle();
	       data.recycle();
	     }
		
	}

	@Override
	public void onData(byte[] hexStr) throws RemoteException {
	     Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     try {
	        data.writeInterfaceToken(EncryptDataCallbackStub.DESCRIPTOR);
	        // writeByteArray stores the length before the bytes, so a null array arrives as null
	        // through the stub's createByteArray.
	        data.writeByteArray(hexStr);
	        this.remote.transact(EncryptDataCallbackStub.TRANSACTION_onData, data, reply, 0);
	        reply.readException();
	     } finally {
	        reply.recycle();
	        data.recycle();
	     }
		
	}

}
