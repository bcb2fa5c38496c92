package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This is the client-side proxy for the EmvServer binder. Transaction codes 1, 2 and 3 and the
 * interface token must match the server's onTransact, or a call reaches the wrong method or is
 * rejected.
 */
public class EmvServerProxy implements EmvServer {

	public IBinder remote;
	
	public EmvServerProxy(IBinder binder){
		remote = binder;
	}
	
	@Override
	public IBinder getCardBinder() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
	    Parcel localParcel2 = Parcel.obtain();
	    try
	    {
	      localParcel1.writeInterfaceToken("com.dralero.dev.emv.IEmvServer");
	      remote.transact(1, localParcel1, localParcel2, 0);
	      // readException rethrows any exception the remote side wrote, so the binder is read only
	      // on success.
	      localParcel2.readException();
	      IBinder res = null;
	      // This is null if the server wrote a null binder.
	      res = localParcel2.readStrongBinder();
	      return res;
	    }
	    finally
	    {
	      // Both parcels come from Parcel.obtain and are recycled here even when transact or
	      // readException throws.
	      localParcel2.recycle();
	      localParcel1.recycle();
	    }
	}

	/**
	 * This must equal the token written at the start of each transaction.
	 */
	public String getInterfaceDescriptor() {
		return "com.dralero.dev.emv.IEmvServer";
	}

	@Override
	public IBinder getPinBinder() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
	    Parcel localParcel2 = Parcel.obtain();
	    try
	    {
	      localParcel1.writeInterfaceToken("com.dralero.dev.emv.IEmvServer");
	      remote.transact(2, localParcel1, localParcel2, 0);
	      localParcel2.readException();
	      IBinder res = null;
	      res = localParcel2.readStrongBinder();
	      return res;
	    }
	    finally
	    {
	      localParcel2.recycle();
	      localParcel1.recycle();
	    }
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public IBinder getKeyBinder() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
	    Parcel localParcel2 = Parcel.obtain();
	    try
	    {
	      localParcel1.writeInterfaceToken("com.dralero.dev.emv.IEmvServer");
	      remote.transact(3, localParcel1, localParcel2, 0);
	      localParcel2.readException();
	      IBinder res = null;
	      res = localParcel2.readStrongBinder();
	      return res;
	    }
	    finally
	    {
	      localParcel2.recycle();
	      localParcel1.recycle();
	    }
	}

}
