/*
 * Server-side base that dispatches incoming transactions to getCardBinder, getPinBinder or
 * getKeyBinder and writes the returned binder into the reply. asInterface gives callers either the
 * local object or a proxy.
 */
package emv.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EmvServerStub extends Binder implements EmvServer {
	public static final String DESCRIPTOR = "com.dralero.dev.emv.IEmvServer";

	/**
	 * Codes are consecutive from FIRST_CALL_TRANSACTION, and clients must send the same offsets,
	 * so reordering these changes which method runs.
	 */
	public static final int TRANSACTION_getCardBinder = IBinder.FIRST_CALL_TRANSACTION;

	public static final int TRANSACTION_getPinBinder = IBinder.FIRST_CALL_TRANSACTION + 1;

	public static final int TRANSACTION_getKeyBinder = IBinder.FIRST_CALL_TRANSACTION + 2;

	public EmvServerStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static EmvServer asInterface(IBinder binder) {
		if ((binder == null)) {
			return null;
		}
		// Returns this object directly when called within its own process, since the constructor
		// attached it under DESCRIPTOR.
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof EmvServer))) {
			return ((EmvServer) iin);
		}
		return new EmvServerProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_getCardBinder: {
			data.enforceInterface(DESCRIPTOR);
			IBinder _result = this.getCardBinder();
			// writeNoException goes before the binder because clients read the exception header
			// first; a null result is written as a null binder.
			reply.writeNoException();
			reply.writeStrongBinder(_result);
			return true;
		}
		case TRANSACTION_getPinBinder: {
			data.enforceInterface(DESCRIPTOR);
			IBinder _result = this.getPinBinder();
			reply.writeNoException();
			reply.writeStrongBinder(_result);
			return true;
		}
		case TRANSACTION_getKeyBinder: {
			data.enforceInterface(DESCRIPTOR);
			IBinder _result = this.getKeyBinder();
			reply.writeNoException();
			reply.writeStrongBinder(_result);
			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
