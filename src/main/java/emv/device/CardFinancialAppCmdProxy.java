/*
 * Marshals each financial command into a blocking binder call on the wrapped IBinder, with one
 * fixed numeric transaction code per method; the codes 1 to 23 each appear exactly once here and
 * must match the receiving side's dispatch. Every call follows the same sequence: obtain two
 * pooled parcels, write the interface token and then the arguments, transact, rethrow any remote
 * exception, read the reply, and recycle both parcels in finally. Int-returning methods read that
 * int straight from the reply. Callbacks travel as binders so the service can call reportMessage
 * on them.
 */
package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

/**
 * Client-side proxy that marshals calls to the remote
 * IICCardFinancialAppCmd service; BinderRet replies are preceded by a
 * non-zero flag when present.
 */
public class CardFinancialAppCmdProxy implements FinancialAppCmd {

	/**
	 * Target of every transact call and the value asBinder returns; the constructor stores it as
	 * given.
	 */
	public IBinder remote;

	public CardFinancialAppCmdProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Token written ahead of every request; a receiving stub that calls enforceInterface rejects
	 * any other value, so it must match the descriptor the service registers.
	 */
	public String getDescriptor() {
		return "com.dralero.dev.emv.IICCardFinancialAppCmd";
	}

	@Override
	public int initialize() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int _result;
		try {

			_data.writeInterfaceToken(this.getDescriptor());
			// Code 1 equals IBinder.FIRST_CALL_TRANSACTION; flags 0 makes the call block until the
			// reply arrives.
			this.remote.transact(1, _data, _reply, 0);
			// readException must come before readInt: it consumes the exception header and throws
			// if the service failed, so no result is read from a failed reply.
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			// Runs on success and on RemoteException alike, returning both parcels to the pool.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int selectApp(byte option) throws RemoteException {
		Parcel parctData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRet;
		try {
			parctData.writeInterfaceToken(getDescriptor());
			parctData.writeByte(option);
			// Code 3, not 2: codes follow the service's numbering rather than the order of methods
			// in this class.
			remote.transact(3, parctData, parcelReply, 0);
			parcelReply.readException();
			nRet = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parctData.recycle();
		}

		return nRet;
	}

	@Override
	public BinderRet getValue(byte p1, byte p2) throws RemoteException {
		BinderRet binderRet = null;
		Parcel parctData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nData;
		try {
			parctData.writeInterfaceToken(getDescriptor());
			// p1 is written before p2, and the receiver reads them by position, so swapping them
			// changes the request.
			parctData.writeByte(p1);
			parctData.writeByte(p2);
			remote.transact(2, parctData, parcelReply, 0);
			parcelReply.readException();
			nData = parcelReply.readInt();
			// With a zero flag nothing more is read and null is returned, so callers of getValue
			// must handle null.
			if (nData != 0) {
				binderRet = BinderRet.CREATOR.createFromParcel(parcelReply);
			}
		} finally {
			parcelReply.recycle();
			parctData.recycle();
		}
		return binderRet;
	}

	@Override
	public int setParameter(byte tag, byte[] param) throws RemoteException {
		Parcel parctData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parctData.writeInterfaceToken(getDescriptor());
			parctData.writeByte(tag);
			// writeByteArray encodes null as length -1, so a null param reaches the service as
			// null rather than as an empty array.
			parctData.writeByteArray(param);
			remote.transact(20, parctData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parctData.recycle();
		}
		return nRtn;
	}

	@Override
	public int setTag(byte space, byte[] tagInfo) throws RemoteException {
		Parcel parctData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parctData.writeInterfaceToken(getDescriptor());
			parctData.writeByte(space);
			parctData.writeByteArray(tagInfo);
			// Same layout as setParameter, one byte and then an array, but sent under code 21.
			remote.transact(21, parctData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parctData.recycle();
		}
		return nRtn;
	}

	@Override
	public int loadConfig() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int _result;
		try {

			_data.writeInterfaceToken(this.getDescriptor());
			// Code 5 carries only the token; the int result is the whole reply payload.
			this.remote.transact(5, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public BinderRet getAppInfo() throws RemoteException {
		BinderRet binderRet = null;
		Parcel parctData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nData;
		try {
			parctData.writeInterfaceToken(getDescriptor());
			// Code 4 carries only the token; the reply holds the presence flag and, if it is
			// non-zero, the BinderRet.
			remote.transact(4, parctData, parcelReply, 0);
			parcelReply.readException();
			nData = parcelReply.readInt();
			if (nData != 0) {
				binderRet = BinderRet.CREATOR.createFromParcel(parcelReply);
			}
		} finally {
			parcelReply.recycle();
			parctData.recycle();
		}
		return binderRet;
	}

	@Override
	public int verifyPin(byte type, byte param, CardAppMsgReport callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int _result;
		try {

			_data.writeInterfaceToken(this.getDescriptor());
			// type is written before param; the receiving side must read them in that order.
			_data.writeByte(type);
			_data.writeByte(param);
			// writeStrongBinder passes the callback's binder so the service can call reportMessage
			// back into this process; a null callback is sent as a null binder.
			_data.writeStrongBinder((callback != null) ? (callback.asBinder())
					: null);
			this.remote.transact(6, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int authenticate(byte authenticationCenterIndex,
			CardAppMsgReport callback) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int _result;
		try {

			_data.writeInterfaceToken(this.getDescriptor());
			_data.writeByte(authenticationCenterIndex);
			_data.writeStrongBinder((callback != null) ? (callback.asBinder())
					: null);
			// Same pattern as verifyPin, with a single index byte before the callback, under code
			// 7.
			this.remote.transact(7, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int processWithCallback(byte processFlag, CardAppMsgReport callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int _result;
		try {

			_data.writeInterfaceToken(this.getDescriptor());
			_data.writeByte(processFlag);
			_data.writeStrongBinder((callback != null) ? (callback.asBinder())
					: null);
			// Code 8: one flag byte, then the callback binder.
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int cancelTransaction() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		int _result;
		try {

			_data.writeInterfaceToken(this.getDescriptor());
			// Code 9 carries only the token.
			this.remote.transact(9, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public BinderRet getResult() throws RemoteException {
		Parcel parcelData = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			parcelData.writeInterfaceToken(getDescriptor());
			remote.transact(10, parcelData, reply, 0);
			reply.readException();
			int anInt = reply.readInt();
			if (0 != anInt) {
				// The object is built from the reply before finally recycles it, and finally runs
				// even though this returns from inside try.
				return BinderRet.CREATOR.createFromParcel(reply);
			}
		} finally {
			reply.recycle();
			parcelData.recycle();
		}

		// Reached only when the flag is zero; a remote exception propagates instead of returning
		// null.
		return null;
	}

	@Override
	public int processCommand(byte cla, byte ins, byte[] indata,
			CardAppMsgReport callback) throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByte(cla);
			parcData.writeByte(ins);
			// Layout is cla, ins, array and then callback binder under code 13; startTransaction
			// is the only other call that sends both an array and a callback.
			parcData.writeByteArray(indata);
			parcData.writeStrongBinder(callback != null ? callback.asBinder()
					: null);
			remote.transact(13, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public int writeRecord(byte[] indata) throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// Code 14; the array is the whole payload after the token.
			remote.transact(14, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public int reset() throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			// Code 11 carries no arguments beyond the token.
			remote.transact(11, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public BinderRet fetchRecord(byte[] indata) throws RemoteException {
		BinderRet binderRet = null;
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// Code 12; like readFile, getAid and readTlvData, it sends one array and returns a
			// flagged BinderRet, or null.
			remote.transact(12, parcData, parcelReply, 0);
			parcelReply.readException();
			int nData = parcelReply.readInt();
			if (nData != 0) {
				binderRet = BinderRet.CREATOR.createFromParcel(parcelReply);
			}
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return binderRet;
	}

	@Override
	public BinderRet readFile(byte[] indata) throws RemoteException {
		BinderRet binderRet = null;
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// Code 23, the highest code used here.
			remote.transact(23, parcData, parcelReply, 0);
			parcelReply.readException();
			int nData = parcelReply.readInt();
			if (nData != 0) {
				binderRet = BinderRet.CREATOR.createFromParcel(parcelReply);
			}
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return binderRet;
	}

	@Override
	public int finish() throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			// Code 19 carries no arguments beyond the token.
			remote.transact(19, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public int setAmount(byte[] indata) throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// Code 15; a null array is sent as length -1, as in the other array-taking calls.
			remote.transact(15, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public BinderRet getAid(byte[] indata) throws RemoteException {
		BinderRet binderRet = null;
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// Code 22; same request and reply shape as fetchRecord.
			remote.transact(22, parcData, parcelReply, 0);
			parcelReply.readException();
			int nData = parcelReply.readInt();
			if (nData != 0) {
				binderRet = BinderRet.CREATOR.createFromParcel(parcelReply);
			}
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return binderRet;
	}

	@Override
	public BinderRet readTlvData(byte[] indata) throws RemoteException {
		BinderRet binderRet = null;
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// Code 16; same request and reply shape as fetchRecord.
			remote.transact(16, parcData, parcelReply, 0);
			parcelReply.readException();
			int nData = parcelReply.readInt();
			if (nData != 0) {
				binderRet = BinderRet.CREATOR.createFromParcel(parcelReply);
			}
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return binderRet;
	}

	@Override
	public int startTransaction(byte[] indata, CardAppMsgReport callback)
			throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			parcData.writeByteArray(indata);
			// The array goes first and the callback binder second; the service must read them in
			// that order.
			parcData.writeStrongBinder((callback != null) ? (callback.asBinder())
					: null);
			remote.transact(17, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public int registerListener(CardAppMsgReport callback)
			throws RemoteException {
		Parcel parcData = Parcel.obtain();
		Parcel parcelReply = Parcel.obtain();
		int nRtn;
		try {
			parcData.writeInterfaceToken(getDescriptor());
			// Only the callback binder follows the token, so passing null sends a null binder.
			parcData.writeStrongBinder((callback != null) ? (callback.asBinder())
					: null);
			remote.transact(18, parcData, parcelReply, 0);
			parcelReply.readException();
			nRtn = parcelReply.readInt();
		} finally {
			parcelReply.recycle();
			parcData.recycle();
		}
		return nRtn;
	}

	@Override
	public IBinder asBinder() {
		// Returns the wrapped remote binder, so handing this proxy to another binder call forwards
		// the service itself.
		return remote;
	}

}
