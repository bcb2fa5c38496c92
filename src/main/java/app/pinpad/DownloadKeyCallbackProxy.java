/*
 * Sends download-key callback events to another process over Binder. Each method writes the
 * interface token and its arguments into a Parcel. It calls transact on the held IBinder with a
 * code defined in DownloadKeyCallbackStub, and rethrows any exception the far side wrote into the
 * reply. Both parcels are recycled in finally, so they go back to the pool even when transact or
 * readException throws.
 */
package app.pinpad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class DownloadKeyCallbackProxy implements DownloadKeyCallback{
	
	/**
	 * The far side's binder as given to the constructor; asBinder returns it unchanged.
	 */
	public IBinder remote;
	
	public DownloadKeyCallbackProxy(IBinder binder){
		remote = binder;
	}
	
	public String getInterfaceDescriptor(){
		return DownloadKeyCallbackStub.DESCRIPTOR;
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
	       data.writeInterfaceToken(DownloadKeyCallbackStub.DESCRIPTOR);
	       data.writeInt(typ);
	       data.writeString(msg);
	       // Flag 0 makes the call two-way, so it blocks until the stub has run onError and
	       // written its reply.
	       this.remote.transact(DownloadKeyCallbackStub.TRANSACTION_onError, data, reply, 0);
	       reply.readException();
	       return;
	     } finally {
	       reply.recycle();
	       data.recycle();
	     }
	}

	@Override
	public void onFinish() throws RemoteException {
	     Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     try {
	       data.writeInterfaceToken(DownloadKeyCallbackStub.DESCRIPTOR);
	       this.remote.transact(DownloadKeyCallbackStub.TRANSACTION_onFinish, data, reply, 0);
	       reply.readException();
	       return;
	     } finally {
	       reply.recycle();
	       data.recycle();
	     }	
	}

}
