/*
 * Service-side Binder skeleton for PosCardService. A concrete subclass supplies the service
 * methods, and onTransact picks the method by transaction code, unpacks its arguments from the
 * data Parcel in a fixed order, calls it and writes the outcome to reply. Each call checks the
 * interface token, then writes the no-exception header, the int status and any out parameters,
 * each out parameter preceded by a non-null marker. asInterface hands back the local object for
 * same-process binders and wraps remote ones in a PbocCallback. The caller side must use the same
 * codes and the same field order, or arguments are read misaligned.
 */
package pos.card.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.utils.PosByteArray;

public abstract class PosCardServiceStub extends Binder implements PosCardService {
	/**
	 * Interface token that callers must write first; enforceInterface rejects a Parcel that
	 * carries a different token with a SecurityException.
	 */
	public static final String DESCRIPTOR = "IPosCardService";
	/**
	 * Codes are fixed offsets from FIRST_CALL_TRANSACTION, 0 through 29 in declaration order, so
	 * registerCallback is FIRST_CALL_TRANSACTION and getState is FIRST_CALL_TRANSACTION + 29;
	 * renumbering any of them changes the wire protocol.
	 */
	public static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
	public static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
	public static final int TRANSACTION_startDetection = (IBinder.FIRST_CALL_TRANSACTION + 2);
	public static final int TRANSACTION_stopDetection = (IBinder.FIRST_CALL_TRANSACTION + 3);
	public static final int TRANSACTION_setLogTag = (IBinder.FIRST_CALL_TRANSACTION + 4);
	public static final int TRANSACTION_getParameters = (IBinder.FIRST_CALL_TRANSACTION + 5);
	public static final int TRANSACTION_getCardList = (IBinder.FIRST_CALL_TRANSACTION + 6);
	public static final int TRANSACTION_getCardInfo = (IBinder.FIRST_CALL_TRANSACTION + 7);
	public static final int TRANSACTION_configure = (IBinder.FIRST_CALL_TRANSACTION + 8);
	public static final int TRANSACTION_setOption = (IBinder.FIRST_CALL_TRANSACTION + 9);
	public static final int TRANSACTION_powerOff = (IBinder.FIRST_CALL_TRANSACTION + 10);
	public static final int TRANSACTION_configureReader = (IBinder.FIRST_CALL_TRANSACTION + 11);
	public static final int TRANSACTION_decryptData = (IBinder.FIRST_CALL_TRANSACTION + 12);
	public static final int TRANSACTION_exchangeApdu = (IBinder.FIRST_CALL_TRANSACTION + 13);
	public static final int TRANSACTION_readCardData = (IBinder.FIRST_CALL_TRANSACTION + 14);
	public static final int TRANSACTION_sendApdu = (IBinder.FIRST_CALL_TRANSACTION + 15);
	public static final int TRANSACTION_startDetect = (IBinder.FIRST_CALL_TRANSACTION + 16);
	public static final int TRANSACTION_readAtr = (IBinder.FIRST_CALL_TRANSACTION + 17);
	public static final int TRANSACTION_readBlock = (IBinder.FIRST_CALL_TRANSACTION + 18);
	public static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 19);
	public static final int TRANSACTION_selectApplication = (IBinder.FIRST_CALL_TRANSACTION + 20);
	public static final int TRANSACTION_readRecord = (IBinder.FIRST_CALL_TRANSACTION + 21);
	public static final int TRANSACTION_openChannel = (IBinder.FIRST_CALL_TRANSACTION + 22);
	public static final int TRANSACTION_closeChannel = (IBinder.FIRST_CALL_TRANSACTION + 23);
	public static final int TRANSACTION_bindListener = (IBinder.FIRST_CALL_TRANSACTION + 24);
	public static final int TRANSACTION_transceive = (IBinder.FIRST_CALL_TRANSACTION + 25);

	public static final int TRANSACTION_processResponse = (IBinder.FIRST_CALL_TRANSACTION + 26);
	public static final int TRANSACTION_verifyPin = (IBinder.FIRST_CALL_TRANSACTION + 27);
	public static final int TRANSACTION_writeBlock = (IBinder.FIRST_CALL_TRANSACTION + 28);

	public static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 29);
	/**
	 * Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
	 * object when the binder lives in the same process.
	 */
	public PosCardServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * A null binder yields null; a local match is returned directly and skips parceling entirely.
	 */
	public static PosCardService asInterface(IBinder binder) {
		if (binder == null)
			return null;

		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		// The instanceof check keeps a different interface registered under the same descriptor
		// from being returned as this type.
		if ((iin != null) && (iin instanceof PosCardService)) {
			return ((PosCardService) iin);
		} else {
			return new PbocCallback(binder);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Descriptor queries are answered without enforceInterface, because they carry no
		// interface token.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}

		case TRANSACTION_registerCallback: {
			data.enforceInterface(DESCRIPTOR);
			PosCardListener callback = null;
			// The callback comes across as a strong binder and is turned into a PosCardListener
			// before the service sees it.
			callback = PosCardListenerStub.asInterface(data.readStrongBinder());
			this.registerCallback(callback);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(DESCRIPTOR);
			PosCardListener callback = null;
			callback = PosCardListenerStub.asInterface(data.readStrongBinder());
			this.unregisterCallback(callback);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_startDetection: {
			data.enforceInterface(DESCRIPTOR);
			int timeout;
			timeout = data.readInt();
			android.os.Bundle bd;
			// A nonzero int flags a following Bundle, and zero means null. For example, a flag of
			// 0 leaves bd null, so the next field read is the listener binder.
			if (0 != data.readInt()) {
				bd = android.os.Bundle.CREATOR.createFromParcel(data);
			} else {
				bd = null;
			}
			android.os.IBinder listener;
			listener = data.readStrongBinder();
			// Status goes after the no-exception header, which the client reads first.
			int _result = this.startDetection(timeout, bd, listener);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_stopDetection: {
			data.enforceInterface(DESCRIPTOR);
			android.os.IBinder binder;
			binder = data.readStrongBinder();
			int _result = this.stopDetection(binder);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_setLogTag: {
			data.enforceInterface(DESCRIPTOR);
			String iLogTag;
			iLogTag = data.readString();
			this.setLogTag(iLogTag);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_getParameters: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getParameters();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		case TRANSACTION_getCardList: {
			data.enforceInterface(DESCRIPTOR);
			// The list starts empty and is an out parameter; the reply carries the status and then
			// the typed list.
			java.util.List<PosCardInfo> infoList = new java.util.ArrayList<PosCardInfo>();
			int _result = this.getCardList(infoList);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeTypedList(infoList);
			return true;
		}

		case TRANSACTION_getCardInfo: {
			data.enforceInterface(DESCRIPTOR);
			int iSlot;
			iSlot = data.readInt();
			PosCardInfo cardInfo = new PosCardInfo();
			int _result = this.getCardInfo(iSlot, cardInfo);
			reply.writeNoException();
			reply.writeInt(_result);
			// The 1 is a non-null marker for the client reader. The flag passed to writeToParcel
			// marks the object as a return value.
			reply.writeInt(1);
			cardInfo.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_configure: {
			data.enforceInterface(DESCRIPTOR);
			Bundle bd = null;
			if (0 != data.readInt()) {
				bd = Bundle.CREATOR.createFromParcel(data);
			} else {
				bd = null;
			}
			// The Bundle is parsed before readInt runs, so the client must write the flag and
			// Bundle first and the timeout last.
			int _result = this.configure(bd, data.readInt());
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_setOption: {
			data.enforceInterface(DESCRIPTOR);
			// Here the int comes before the Bundle, the opposite order to configure.
			int cmd = data.readInt();
			Bundle bd = null;
			if (0 != data.readInt()) {
				bd = Bundle.CREATOR.createFromParcel(data);
			} else {
				bd = null;
			}
			int _result = this.setOption(cmd, bd);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_powerOff: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.powerOff();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_configureReader: {
			data.enforceInterface(DESCRIPTOR);
			Bundle bd = null;
			if (0 != data.readInt()) {
				bd = Bundle.CREATOR.createFromParcel(data);
			} else {
				bd = null;
			}
			int _result = this.configureReader(bd);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_decryptData: {
			data.enforceInterface(DESCRIPTOR);
			// createByteArray reads a length followed by the bytes and returns null when the
			// length is -1.
			byte[] pbData = data.createByteArray();
			PosByteArray pbKeyIndex = new PosByteArray();
			PosByteArray pbKey = new PosByteArray();
			int _result = this.decryptData(pbData, pbKeyIndex, pbKey);
			reply.writeNoException();
			reply.writeInt(_result);
			// Both outputs are written in parameter order, each preceded by a non-null marker.
			reply.writeInt(1);
			pbKeyIndex.writeToParcel(reply, 1);
			reply.writeInt(1);
			pbKey.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_exchangeApdu: {
			data.enforceInterface(DESCRIPTOR);
			int cid = data.readInt();
			int cmd = data.readInt();
			byte[] pbCapdu = data.createByteArray();
			byte[] pbRapdu = data.createByteArray();
			// The reply carries only the status; neither array is written back to the caller.
			int _result = this.exchangeApdu(cid, cmd, pbCapdu, pbRapdu);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_readCardData: {
			data.enforceInterface(DESCRIPTOR);
			int iEmvTag = data.readInt();
			PosByteArray pbData = new PosByteArray();
			int _result = this.readCardData(iEmvTag, pbData);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbData.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_sendApdu: {
			data.enforceInterface(DESCRIPTOR);
			int cid = data.readInt();
			byte[] pbCapdu = data.createByteArray();
			int _result = this.sendApdu(cid, pbCapdu);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_startDetect: {
			data.enforceInterface(DESCRIPTOR);
			int timeout = data.readInt();
			int cardMask = data.readInt();
			int mode = data.readInt();
			int signal = data.readInt();
			int _result = this.startDetect(timeout, cardMask, mode, signal);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_readAtr: {
			data.enforceInterface(DESCRIPTOR);
			PosByteArray pbData = new PosByteArray();
			int _result = this.readAtr(pbData);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbData.writeToParcel(reply, 1);
			return true;
		}

		// Same reply shape as readCardData: the status, a marker, then the response buffer.
		case TRANSACTION_readBlock: {
			data.enforceInterface(DESCRIPTOR);
			byte[] pbCmd = data.createByteArray();
			PosByteArray pbResponse = new PosByteArray();
			int _result = this.readBlock(pbCmd, pbResponse);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbResponse.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_addListener: {
			data.enforceInterface(DESCRIPTOR);
			// The first int is passed through as the type argument of addListener.
			int slot = data.readInt();
			String handler = data.readString();
			IBinder callback = data.readStrongBinder();
			int _result = this.addListener(slot, handler, callback);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
			
		case TRANSACTION_selectApplication: {
			data.enforceInterface(DESCRIPTOR);
			String name;
			name = data.readString();
			int le;
			le = data.readInt();
			int _result = this.selectApplication(name, le);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_readRecord: {
			data.enforceInterface(DESCRIPTOR);
			int sfi;
			sfi = data.readInt();
			String name;
			name = data.readString();
			int _result = this.readRecord(sfi, name);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_openChannel: {
			data.enforceInterface(DESCRIPTOR);
			String aid = data.readString();
			int _result = this.openChannel(aid);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_closeChannel: {
			data.enforceInterface(DESCRIPTOR);
			String aid = data.readString();
			int _result = this.closeChannel(aid);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_bindListener: {
			data.enforceInterface(DESCRIPTOR);
			// The mask is read before the binder, matching the parameter order.
			int msk = data.readInt();
			IBinder binder = data.readStrongBinder();
			int _result = this.bindListener(msk, binder);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
			
		case TRANSACTION_transceive: {
			data.enforceInterface(DESCRIPTOR);
			// The first int fills the first parameter of transceive, and the response goes back
			// after the status and a marker.
			int timeout = data.readInt();
			byte[] pbCommand = data.createByteArray();
			PosByteArray pbResponse = new PosByteArray();
			int _result = this.transceive(timeout, pbCommand, pbResponse);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbResponse.writeToParcel(reply, 1);
			return true;
		}

		// This case, verifyPin and writeBlock share one shape: command bytes in, then the status,
		// a marker and the response buffer out.
		case TRANSACTION_processResponse: {
			data.enforceInterface(DESCRIPTOR);

			byte[] pbCmd = data.createByteArray();
			PosByteArray pbResponse = new PosByteArray();
			int _result = this.processResponse(pbCmd, pbResponse);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbResponse.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_verifyPin: {
			data.enforceInterface(DESCRIPTOR);

			byte[] pbCmd = data.createByteArray();
			PosByteArray pbResponse = new PosByteArray();
			int _result = this.verifyPin(pbCmd, pbResponse);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbResponse.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_writeBlock: {
			data.enforceInterface(DESCRIPTOR);

			byte[] pbCmd = data.createByteArray();
			PosByteArray pbResponse = new PosByteArray();
			int _result = this.writeBlock(pbCmd, pbResponse);
			reply.writeNoException();
			reply.writeInt(_result);
			reply.writeInt(1);
			pbResponse.writeToParcel(reply, 1);
			return true;
		}

		case TRANSACTION_getState: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getState();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		// Unmatched codes fall through to Binder.onTransact, which returns false for codes it does
		// not handle.
		default:
			break;
		}

		return super.onTransact(code, data, reply, flags);
	}

}
