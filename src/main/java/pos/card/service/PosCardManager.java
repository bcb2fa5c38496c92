/*
 * Singleton client for the card service registered as "com.pos.service.card". Most public methods
 * look up the service afresh through getService, forward their arguments to one service call and
 * return that call's int. A RemoteException is printed and turned into -1. Calls that start or
 * stop detection, or bind or add a listener, also pass the manager's own token binder. A
 * PosCardCallbackForwarder built around the manager is registered with the service as its
 * callback. Listeners live in a list guarded by its own lock, and a CardEventHandler is bound to a
 * looper when the manager is built.
 */
package pos.card.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.card.PosCardInfo;
import com.pos.sdk.utils.PosByteArray;

import pos.common.PosConstants;
import pos.common.PosLog;
import servicemanager.PosServiceManager;
import tlv.ByteCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PosCardManager {
	public static final int CARD_TYPE_IC = 82;
	public static final int CARD_TYPE_NFC = 69;
	public static final int SLOT_ICC = 1;
	public static final int SLOT_PICC = 2;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int STATE_IDLE = 1;
	public static final int STATE_READY = 2;
	public static final int STATE_BUSY = 3;
	public static final int EVENT_INSERTED = 17;
	public static final int EVENT_REMOVED = 18;
	public static final int EVENT_DETECTED = 19;
	public static final int EVENT_ERROR = 20;
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_TIMEOUT = 2;
	public static final int RESULT_CANCEL = 3;
	public static final int RESULT_ERROR = 4;
	public static final int RESULT_PARAM = 5;
	public static final int FLAG_NONE = 0;
	public static final int FLAG_READ = 1;
	public static final int FLAG_WRITE = 2;
	public static final int FLAG_RESET = 3;
	public static final int FLAG_POWER = 4;
	public static final int FLAG_EJECT = 5;
	public static final int FLAG_VERIFY = 6;
	public static final int FLAG_ENCRYPT = 7;
	public static final int KEY_TYPE_MAIN = 16;
	public static final int KEY_TYPE_WORK = 17;
	public static final int KEY_TYPE_PIN = 18;
	public static final int KEY_TYPE_MAC = 19;
	public static final int KEY_TYPE_DATA = 20;
	public static final int KEY_TYPE_TRACK = 21;
	public static final int KEY_TYPE_ISO = 22;
	public static final int KEY_TYPE_DES = 23;
	public static final int KEY_TYPE_AES = 24;
	public static final int KEY_TYPE_RSA = 25;
	public static final String TAG = "PosCardManager";
	public static final int CARD_FLAG_ICC = 1;
	public static final int CARD_FLAG_PICC = 2;
	public static final int CARD_FLAG_MAG = 4;
	public static final int CARD_FLAG_MEMORY = 8;
	/**
	 * Equals CARD_FLAG_ICC | CARD_FLAG_PICC | CARD_FLAG_MAG, that is 1 | 2 | 4 = 7.
	 */
	public static final int CARD_FLAG_ICC_PICC_MAG = 7;
	public static final String KEY_ICCCARD_SLOT = "icccard-slot";
	public static final String KEY_ICCCARD_BAUDRATE = "icccard-baudrate";
	public static final String KEY_ICCCARD_RESET_AFTER_DETECT = "icccard-reset-after-detect";
	public static final String KEY_PICCCARD_MODE = "picccard-mode";
	public static final String KEY_PICCCARD_LOGIC_CHANNEL = "picccard-logic-channel";
	public static final String KEY_MAGCARD_FETCH_DATA_TYPE = "magcard-fetch-data-type";
	public static final String KEY_MAGCARD_ENCRYPT_DATA_TTKIDX = "magcard-encrypt-data-ttkidx";
	public static final String KEY_MAGCARD_ENCRYPT_DATA_MODE = "magcard-encrypt-data-mode";
	public static final String KEY_MEMORYCARD_TYPE = "memorycard-type";
	public static final int DISABLED = 0;
	public static final int ENABLED = 1;
	public static final int CODE_A = 65;
	public static final int CODE_B = 66;
	public static final int CODE_M = 77;
	public static final int CODE_H = 72;
	public static final int DEFAULT_VALUE = 1;
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_MEDIUM = 2;
	public static final int LEVEL_HIGH = 3;
	/**
	 * Copied once from PosConstants when the class is initialised.
	 */
	public static final boolean DEBUG = PosConstants.DEBUG_ENABLED;
	/**
	 * Built eagerly when the class is initialised. The constructor therefore runs on whichever
	 * thread first touches the class, and that thread's looper decides where the handler is bound.
	 */
	public static PosCardManager INSTANCE = new PosCardManager();
	/**
	 * Guarded by synchronizing on the list itself. registerListener and unregisterListener both
	 * take that lock.
	 */
	public ArrayList<PosCardListener2> listeners = new ArrayList<>();
	public CardEventHandler handler;
	/**
	 * A fresh Binder unique to this manager instance. It is passed as the last argument to
	 * startDetection, addListener, stopDetection and bindListener.
	 */
	public IBinder token;
	public PosCardCallbackForwarder callback;

	public PosCardManager() {
		// Prefers the calling thread's looper and falls back to the main looper. If neither
		// exists, handler is left null.
		Looper looper = Looper.myLooper();
		if(looper != null) {
			this.handler = new CardEventHandler(this, this, looper);
		}
		else {
			Looper mainLooper = Looper.getMainLooper();
			if(mainLooper != null) {
				this.handler = new CardEventHandler(this, this, mainLooper);
			}
			else {
				this.handler = null;
			}
		}

		this.token = new Binder();
		// The forwarder holds this manager. It is the object handed to registerCallback, both here
		// and in registerListener.
		this.callback = new PosCardCallbackForwarder(this);
		try {
			// Registered here when the service is already up. registerListener registers it again
			// whenever the list goes from empty to one listener.
			PosCardService service = this.getService();
			if(service != null) {
				service.registerCallback(this.callback);
			}
		}
		catch(RemoteException e) {
			e.printStackTrace();
		}

		ByteCodec.register("PosCardManager");
	}

	/**
	 * Static accessor that hands out the live list, not a copy. Code that iterates it should hold
	 * the list's lock, as registerListener does.
	 */
	public static ArrayList<PosCardListener2> getListeners(PosCardManager manager) {
		return manager.listeners;
	}

	public static boolean isDebug() {
		return DEBUG;
	}

	public static CardEventHandler getHandler(PosCardManager manager) {
		return manager.handler;
	}

	public static PosCardManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Like the wrappers below, this fetches the service on each call and returns the service's
	 * result unchanged. A RemoteException becomes -1, so -1 can also come from a failed
	 * transaction.
	 */
	public int sendBundle(Bundle bundle) {
		try {
			return this.getService().configureReader(bundle);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int sendName(String name) {
		try {
			return this.getService().openChannel(name);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int queryStatus() {
		try {
			return this.getService().powerOff();
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int queryCode(String name) {
		try {
			return this.getService().closeChannel(name);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Sends settings.flatten() through the service's setLogTag. There is no result, and a
	 * RemoteException is only printed.
	 */
	public void setParameters(PosCardSettings settings) {
		try {
			this.getService().setLogTag(settings.flatten());
		}
		catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	public int sendWithBundle(int type, Bundle bundle) {
		try {
			return this.getService().setOption(type, bundle);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int sendWithName(int type, String name) {
		try {
			return this.getService().readRecord(type, name);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Only the first length bytes reach decryptData. For a 16-byte array and length 8, the service
	 * gets 8 bytes. A length above data.length pads with zero bytes, and a negative length throws
	 * NegativeArraySizeException before any service call.
	 */
	public int transformData(byte[] data, int length, PosByteArray output, PosByteArray extra) {
		try {
			return this.getService().decryptData(Arrays.copyOf(data, length), output, extra);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void unregisterListener(PosCardListener2 listener) {
		if(DEBUG) {
			PosLog.debug("PosCardManager", "unregisterListener listener= " + listener);
		}

		synchronized(this.listeners) {
			// Only the local list changes, and the callback registered with the service stays in
			// place. Removing a listener that is not present does nothing.
			this.listeners.remove(listener);
		}
	}

	public int exchangeApdu(int slot, int type, byte[] command, byte[] response) {
		try {
			return this.getService().exchangeApdu(slot, type, command, response);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int configureSlot(int first, int second, int third, int fourth) {
		try {
			return this.getService().startDetect(first, second, third, fourth);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int readBlock(int block, PosByteArray output) {
		try {
			return this.getService().readCardData(block, output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int writeBlock(int block, byte[] data) {
		try {
			return this.getService().sendApdu(block, data);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int encryptData(byte[] data, PosByteArray output) {
		try {
			return this.getService().processResponse(data, output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int decryptData(byte[] data, PosByteArray output) {
		try {
			return this.getService().writeBlock(data, output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int signData(byte[] data, PosByteArray output) {
		try {
			return this.getService().verifyPin(data, output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int readInfo(PosByteArray output) {
		try {
			return this.getService().readAtr(output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int verifyData(byte[] data, PosByteArray output) {
		try {
			return this.getService().readBlock(data, output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int processCommand(int type, byte[] command, PosByteArray output) {
		try {
			return this.getService().transceive(type, command, output);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Sends this.token to the service's stopDetection. powerOn below sends the same binder to
	 * bindListener, so every call from this manager carries one token.
	 */
	public int detectCard() {
		try {
			return this.getService().stopDetection(this.token);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int powerOn(int type) {
		try {
			return this.getService().bindListener(type, this.token);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int sendBundleWithType(Bundle bundle, int type) {
		try {
			return this.getService().configure(bundle, type);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int sendNameWithType(String name, int type) {
		try {
			return this.getService().selectApplication(name, type);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int readCardInfo(int type, PosCardInfo info) {
		try {
			return this.getService().getCardInfo(type, info);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int sendList(List list) {
		try {
			return this.getService().getCardList(list);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns the service's getState result. Here -1 signals a RemoteException, not a state.
	 */
	public int reset() {
		try {
			return this.getService().getState();
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Creates settings bound to this manager and fills them by unflattening the service's
	 * parameter string. It returns null if the call throws RemoteException.
	 */
	public PosCardSettings readParameters() {
		try {
			PosCardSettings settings = new PosCardSettings(this);
			settings.unflatten(this.getService().getParameters());
			return settings;
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Looked up on every call rather than cached, so a service that has been registered anew is
	 * picked up by the next call.
	 */
	public final PosCardService getService() {
		return PosCardServiceStub.asInterface(ServiceManager.getService("com.pos.service.card"));
	}

	public int startWithBundle(int type, Bundle bundle) {
		try {
			return this.getService().startDetection(type, bundle, this.token);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int startWithName(int type, String name) {
		try {
			return this.getService().addListener(type, name, this.token);
		}
		catch(RemoteException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void registerListener(PosCardListener2 listener) {
		if(DEBUG) {
			PosLog.debug("PosCardManager", "registerListener listener= " + listener);
		}

		synchronized(this.listeners) {
			// A null listener is ignored, and a listener already in the list is not added a second
			// time.
			if(listener != null) {
			}
			else {
				return;
			}

			if(this.listeners.contains(listener)) {
				return;
			}

			// While PosServiceManager is not locked, the list holds at most one listener:
			// registering B over [A] clears it and leaves [B]. While it is locked, B is appended,
			// giving [A, B].
			if(!PosServiceManager.getInstance().isLocked()) {
				this.listeners.clear();
			}

			this.listeners.add(listener);
			// The first listener (re)attaches the service callback
			if(this.listeners.size() == 1) {
				// In the unlocked case above, the list reaches size 1 again, so the forwarder is
				// re-registered. The locked [A, B] case skips this step. A RemoteException is
				// printed and swallowed, and the listener stays in the list.
				try {
					this.getService().registerCallback(this.callback);
				}
				catch(RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
