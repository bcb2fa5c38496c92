/*
 * Receives download-key callback events from Binder and hands them to a subclass's onError and
 * onFinish. The constructor registers this object under DESCRIPTOR. asInterface therefore returns
 * the object itself to callers in the same process, and wraps a remote binder in a
 * DownloadKeyCallbackProxy otherwise. onTransact reads arguments in the order the proxy writes
 * them, so the codes, the descriptor and the argument order here and in the proxy must change
 * together.
 */
package app.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadKeyCallbackStub extends Binder implements DownloadKeyCallback{
	   public static final String DESCRIPTOR = "com.dralero.dev.externalpinpad.IPinPadDownloadKeyCallback";
	   public static final int TRANSACTION_onError = 1;
	   public static final int TRANSACTION_onFinish = 2;

	 public DownloadKeyCallbackStub()
	 {
	   attachInterface(this, DESCRIPTOR);
	 }
	 
	 /**
	  * Returns null for a null binder; a local object of another type registered under the same
	  * descriptor falls through to a proxy.
	  */
	 public static DownloadKeyCallback asInterface(IBinder binder){
		    if (binder == null)
		        return null;
		      IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		      if ((iin != null) && ((iin instanceof DownloadKeyCallback)))
		        return (DownloadKeyCallback)iin;
		      return new DownloadKeyCallbackProxy(binder);
	 }
	   
	 @Override
	 public IBinder asBinder(){
		 return this;
	 }
	 
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	     switch (code)
	     {
	     // Answered with DESCRIPTOR alone, without reading data or checking the token.
	     case 1598968902:
	    	reply.writeString(DESCRIPTOR);
	        return true;
	     default:
	        break;
	     case 1:
	        // Throws SecurityException when the caller's token differs from DESCRIPTOR, before any
	        // argument is read.
	        data.enforceInterface(DESCRIPTOR);
	        int typ = data.readInt();
	        String msg = data.readString();
	        onError(typ, msg);
	        reply.writeNoException();
	        return true;      
	     case 2:
	    	 data.enforceInterface(DESCRIPTOR);
		     onFinish();
		     reply.writeNoException();
		     return true; 	         
	     }
		// Codes other than the three handled above go to Binder's own handling.
		return super.onTransact(code, data, reply, flags);
	}

}
