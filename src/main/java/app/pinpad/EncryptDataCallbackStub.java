/*
 * Receives encryption-result callback events from Binder and dispatches them to a subclass's
 * onError and onData. Registering under DESCRIPTOR in the constructor lets asInterface return the
 * object itself in-process and wrap other binders in an EncryptDataCallbackProxy. Codes 1 and 2,
 * and the order in which arguments are read, must match what EncryptDataCallbackProxy writes.
 */
package app.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EncryptDataCallbackStub extends Binder implements EncryptDataCallback {
	public static final String DESCRIPTOR = "com.dralero.dev.externalpinpad.IPinPadEncryptDataCallback";
	public static final int TRANSACTION_onError = 1;
	public static final int TRANSACTION_onData = 2;
 
	public EncryptDataCallbackStub(){
		attachInterface(this, DESCRIPTOR);
	}
	
	 /**
	  * Returns null for null; a local object that does not implement EncryptDataCallback is
	  * treated like a remote one.
	  */
	 public static EncryptDataCallback asInterface(IBinder binder){
		    if (binder == null)
		        return null;
		      IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		      if ((iin != null) && ((iin instanceof EncryptDataCallback)))
		        return (EncryptDataCallback)iin;
		      return new EncryptDataCallbackProxy(binder);
	 }
	   
	 @Override
	 public IBinder asBinder(){
		 return this;
	 }
	 
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	     switch (code)
	     {
	     // Replies with DESCRIPTOR only, with no token check and no call into the subclass.
	     case 1598968902:
	    	reply.writeString(DESCRIPTOR);
	        return true;
	     case 1:
	        // The token is checked first: a mismatched caller gets SecurityException and onError
	        // never runs.
	        data.enforceInterface(DESCRIPTOR);
	        int typ = data.readInt();
	        String msg = data.readString();
	        onError(typ, msg);
	        reply.writeNoException();
	        return true;      
	     case 2:
	    	 data.enforceInterface(DESCRIPTOR);
		     // createByteArray allocates a new array of the sent length, or returns null when the
		     // proxy sent null.
		     byte[] bytes = data.createByteArray();
		     onData(bytes);	    	 
		     reply.writeNoException();
		     return true;
	     default:
		   break;
	     }
	     // Unknown codes go to Binder's own handling.
	     return super.onTransact(code, data, reply, flags);
	}

}
