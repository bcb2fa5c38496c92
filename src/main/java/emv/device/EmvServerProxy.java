/*
 * A client-side proxy for EmvServer. Each getter makes one synchronous transaction on the remote
 * binder and returns the binder read from the reply. Transaction codes 1, 2 and 3 select the card,
 * pin and key binders. Each request starts with the descriptor token that getInterfaceDescriptor
 * also returns, which the server side checks.
 */
package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class EmvServerProxy implements EmvServer {

	public IBinder remote;
	
	public EmvServerProxy(IBinder binder){
		remote = binder;
	}
	
	@Override
	public IBinder getCardBinder() throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    try
	    {
	      data.writeInterfaceToken("com.dralero.dev.emv.IEmvServer");
	      // Flags 0 make this a blocking two-way call, so reply is filled when transact returns.
	      remote.transact(1, data, reply, 0);
	      // readException rethrows any exception the server wrote into the reply before the binder
	      // is read.
	      reply.readException();
	      IBinder res = null;
	      res = reply.readStrongBinder();
	      return res;
	    }
	    finally
	    {
	      // Both parcels come from Parcel.obtain and are recycled in finally, on success and on
	      // exception alike.
	      reply.recycle();
	      data.recycle();
	    }
	}

	public String getInterfaceDescriptor() {
		return "com.dralero.dev.emv.IEmvServer";
	}

	@Override
	public IBinder getPinBinder() throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    try
	    {
	      data.writeInterfaceToken("com.dralero.dev.emv.IEmvServer");
	      remote.transact(2, data, reply, 0);
	      reply.readException();
	      IBinder res = null;
	      res = reply.readStrongBinder();
	      return res;
	    }
	    finally
	    {
	      reply.recycle();
	      data.recycle();
	    }
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public IBinder getKeyBinder() throws RemoteException {
		Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    try
	    {
	      data.writeInterfaceToken("com.dralero.dev.emv.IEmvServer");
	      remote.transact(3, data, reply, 0);
	      reply.readException();
	      IBinder res = null;
	      res = reply.readStrongBinder();
	      return res;
	    }
	    finally
	    {
	      reply.recycle();
	      data.recycle();
	    }
	}

}
