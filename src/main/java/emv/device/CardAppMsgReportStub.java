/*
 * Receiving side of the callback: subclasses implement reportMessage, and onTransact unpacks
 * incoming parcels and calls it. asInterface chooses between the local object and a proxy for a
 * given binder.
 */
package emv.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CardAppMsgReportStub extends Binder implements
		CardAppMsgReport {
	public static final String DESCRIPTOR = "com.dralero.dev.emv.IICCardAppMsgReport";

	public static final int TRANSACTION_reportMessage = IBinder.FIRST_CALL_TRANSACTION;

	public CardAppMsgReportStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static CardAppMsgReport asInterface(IBinder binder) {
		if ((binder == null)) {
			return null;
		}
		// In the same process this finds the stub that the constructor attached, so calls skip
		// marshalling; otherwise the binder is wrapped in a proxy.
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof CardAppMsgReport))) {
			return ((CardAppMsgReport) iin);
		}
		return new CardAppMsgReportProxy(binder);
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
		case TRANSACTION_reportMessage: {
			// Rejects parcels with another token; the int and then the array must be read in the
			// proxy's write order, and a length of -1 yields a null array.
			data.enforceInterface(DESCRIPTOR);
			int msg;
			msg = data.readInt();
			byte[] dataBytes;
			dataBytes = data.createByteArray();
			this.reportMessage(msg, dataBytes);
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
