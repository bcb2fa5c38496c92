/*
 * Receives PIN-entry events from Binder and dispatches them to a subclass's onInput, onCancel,
 * onPinBlock and onTimeout. The constructor registers the object under DESCRIPTOR, so asInterface
 * can return it directly in-process and wrap other binders in an InputPinCallbackProxy. Each case
 * checks the interface token before reading arguments, and writes no-exception to the reply after
 * the subclass method returns.
 */
package app.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InputPinCallbackStub extends Binder implements InputPinCallback {
	  public static final String DESCRIPTOR = "com.dralero.dev.externalpinpad.IPinPadInputPinCallback";
	  /**
	   * onTransact matches codes 1 to 4 by literal value, so renumbering a constant needs the
	   * matching case changed too.
	   */
	  public static final int TRANSACTION_onInput = 1;
	  public static final int TRANSACTION_onCancel = 2;
	  public static final int TRANSACTION_onPinBlock = 3;
	  public static final int TRANSACTION_onTimeout = 4;
	  
	  public InputPinCallbackStub(){
		  attachInterface(this, DESCRIPTOR);
	  }
	  
	 public static InputPinCallback asInterface(IBinder binder){
		    if (binder == null)
		        return null;
		      IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		      if ((iin != null) && ((iin instanceof InputPinCallback)))
		       return (InputPinCallback)iin;
		      return new InputPinCallbackProxy(binder);
	 }
	   
	 @Override
	 public IBinder asBinder(){
		 return this;
	 }
	 
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	     switch (code)
	     {
	     case 1598968902:
	    	reply.writeString(DESCRIPTOR);
	        return true;
	     case 1:
	        data.enforceInterface(DESCRIPTOR);
	        // Read in the order the proxy wrote them: one byte, then a string.
	        byte input = data.readByte();
	        String msg = data.readString();
	        onInput(input, msg);
	        reply.writeNoException();
	        return true;      
	     case 2:
	    	 data.enforceInterface(DESCRIPTOR);
		     onCancel();
		     reply.writeNoException();
		     return true;
	     case 3:
		     data.enforceInterface(DESCRIPTOR);
		     // Null when the proxy sent a null array, otherwise a newly allocated array.
		     byte[] bytes = data.createByteArray();
		     onPinBlock(bytes);	    	 
		     reply.writeNoException();
		     return true;
	     case 4:
	    	 data.enforceInterface(DESCRIPTOR);
		     onTimeout();
		     reply.writeNoException();
		     return true;  	     
	     default:
		   break;
	     }
	     // Any other code goes to Binder's own handling.
	     return super.onTransact(code, data, reply, flags);
	}
}
