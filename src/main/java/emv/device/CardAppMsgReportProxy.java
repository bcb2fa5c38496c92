/*
 * Client-side proxy that turns each reportMessage call into a blocking binder transaction on the
 * wrapped IBinder. It writes the token, the int and the array in the order the stub reads them.
 */
package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class CardAppMsgReportProxy implements CardAppMsgReport {
	public IBinder remote;

	public CardAppMsgReportProxy(IBinder remote) {
		this.remote = remote;
	}

	public String getDescriptor() {
		return CardAppMsgReportStub.DESCRIPTOR;
	}

	@Override
	public void reportMessage(int msg, byte[] param) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken(getDescriptor());
			_data.writeInt(msg);
			_data.writeByteArray(param);
			this.remote.transact(CardAppMsgReportStub.TRANSACTION_reportMessage,
					_data, _reply, 0);
			// Consumes the exception header and rethrows any exception the receiving side
			// recorded.
			_reply.readException();

		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

}
