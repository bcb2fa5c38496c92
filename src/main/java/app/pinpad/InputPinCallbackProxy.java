/*
 * Sends PIN-entry events to another process over Binder. Each of the four methods writes the
 * interface token and any arguments to a Parcel, and transacts with the matching code from
 * InputPinCallbackStub. It then blocks for the reply and rethrows any exception the far side wrote
 * there. onCancel and onTimeout carry only the token, and the parcels are recycled in finally on
 * every path.
 */
package app.pinpad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class InputPinCallbackProxy implements InputPinCallback {
	
	public IBinder remote;
	
	public InputPinCallbackProxy(IBinder binder){
		remote = binder;
	}
	
	public String getInterfaceDescriptor(){
		return InputPinCallbackStub.DESCRIPTOR;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onInput(byte bts, String msg) throws RemoteException {
	     Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     try
	     {
	       data.writeInterfaceToken(InputPinCallbackStub.DESCRIPTOR);
	       // The write order, one byte and then the string, must match the stub, which reads them
	       // back with readByte and readString in that order.
	       data.writeByte(bts);
	       data.writeString(msg);
	       this.remote.transact(InputPinCallbackStub.TRANSACTION_onInput, data, reply, 0);
	       reply.readException();
	     }
	     finally
	     {
	       reply.recycle();
	       data.recycle();
	     }
	}

	@Override
	public void onCancel() throws RemoteException {
	     Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     try
	     {
	       data.writeInterfaceToken(InputPinCallbackStub.DESCRIPTOR);
	       this.remote.transact(InputPinCallbackStub.TRANSACTION_onCancel, data, reply, 0);
	       reply.readException();
	     }
	     finally
	     {
	       reply.recycle();
	       data.recycle();
	     }
	}

	@Override
	public void onPinBlock(byte[] hexStr) throws RemoteException {
	     Parcel data = Parcel.obtain();
	     Parcel reply = Parcel.obtain();
	     try
	     {
	       data.writeInterfaceToken(InputPinCallbackStub.DESCRIPTOR);
	       // A null PIN block is sent as a length marker and reaches onPinBlock on the far side as
	       // null.
	       data.writeByteArray(hexStr);
	       this.remote.transact(InputPinCallbackStub.TRANSACTION_onPinBlock, data, reply, 0);
	       reply.readException();
	     }
	     finally
	     {
	       reply.recycle();
	       data.recycle();
	     }
	}
	
	@Override
	public void onTimeout() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
	     try
	     {
	       data.writeInterfaceToken(InputPinCallbackStub.DESCRIPTOR);
	       this.remote.transact(InputPinCallbackStub.TRANSACTION_onTimeout, data, reply, 0);
	       // readException rethrows here any exception the far side wrote into the reply, so a
	       // failure while handling onTimeout surfaces to this caller.
	       reply.readException();
	     }
	     finally
	     {
	       reply.recycle();
	       data.recycle();
	     }

	}

}
