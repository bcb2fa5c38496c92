/*
 * Singleton client for a remote security (PED) service, which it looks up in the Android service
 * registry under a fixed name. Each operation fetches the service through getService, forwards its
 * arguments, and on RemoteException prints the stack trace and returns a fallback: -1 for int
 * results, false, null or 0L. The constructor chooses a Looper for the listener handler, makes a
 * Binder token that PIN entry, session and secure-mode calls hand to the service, and registers a
 * relay callback. Listeners live in one list, and every change to it is synchronized on the list
 * itself. The static accessors give code holding a manager its list and handler.
 */
package security;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.security.PedKcvInfo;
import com.pos.sdk.security.PedKeyInfo;
import com.pos.sdk.security.PedRsaPinKey;
import com.pos.sdk.utils.PosByteArray;

import java.util.ArrayList;

import tlv.ByteCodec;
import pos.common.PosConstants;
import pos.common.PosLog;
import servicemanager.PosServiceManager;
import pos.security.ListenerHandler;
import pos.security.SecurityEventListener;
import pos.security.SecurityListenerRelay;

public class PosSecurityManager
{
	public static final int CODE_32 = 32;
	public static final int CODE_33 = 33;
	public static final int CODE_34 = 34;
	public static final int CODE_35 = 35;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_9 = 9;
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	/**
	 * 255 sets all eight low bits, so it covers each single-bit flag above: 1 | 2 | 4 | 8 | 16 =
	 * 31, and 31 & 255 = 31.
	 */
	public static final int FLAG_ALL = 255;
	public static final int ID_128 = 128;
	public static final int ID_129 = 129;
	public static final int ID_130 = 130;
	public static final int ID_131 = 131;
	public static final int ID_132 = 132;
	public static final int ID_133 = 133;
	public static final int ID_134 = 134;
	public static final int CODE_65184 = 65184;
	public static final int CODE_65183 = 65183;
	public static final int CODE_65182 = 65182;
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final String TAG = "PosSecurityManager";
	public static final int STATE_3 = 3;
	public static final int EVENT_1 = 1;
	public static final int MODE_0 = 0;
	public static final int EVENT_2 = 2;
	public static final int MODE_1 = 1;
	public static final int EVENT_3 = 3;
	public static final int MODE_2 = 2;
	public static final int EVENT_4 = 4;
	public static final int MODE_3 = 3;
	public static final int EVENT_5 = 5;
	public static final int CODE_131 = 131;
	public static final int EVENT_6 = 6;
	public static final int CODE_146 = 146;
	public static final int EVENT_7 = 7;
	public static final int CODE_134 = 134;
	public static final int EVENT_8 = 8;
	public static final int CODE_135 = 135;
	public static final int EVENT_9 = 9;
	public static final int CODE_81 = 81;
	/**
	 * Equals the -1 that the int-returning methods below return when the remote call throws.
	 */
	public static final int NONE = -1;
	public static final int CODE_85 = 85;
	public static final int STATUS_0 = 0;
	public static final int OPTION_1 = 1;
	public static final int STATUS_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int STATUS_2 = 2;
	public static final int INDEX_0 = 0;
	public static final int SOURCE_1 = 1;
	public static final int INDEX_1 = 1;
	public static final int SOURCE_2 = 2;
	public static final int INDEX_2 = 2;
	public static final int INDEX_3 = 3;
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	/**
	 * Assigned once in the static block from PosConstants. It only decides whether
	 * registerListener and unregisterListener write debug log lines.
	 */
	public static final boolean DEBUG;
	/**
	 * Created eagerly in the static block, so the constructor runs on whichever thread first loads
	 * this class. That thread's Looper therefore becomes the handler's Looper.
	 */
	public static PosSecurityManager instance;
	/**
	 * Guarded by synchronizing on the list object in registerListener and unregisterListener. Code
	 * that gets it from getListeners must lock the same object to stay consistent with them.
	 */
	public ArrayList<SecurityEventListener> listeners;
	/**
	 * Stays null when neither the constructing thread nor the process has a Looper.
	 */
	public ListenerHandler handler;
	/**
	 * A plain local Binder used only as an identity token. The same object goes to the service on
	 * every call that passes it, so the service sees one client for the life of the manager.
	 */
	public IBinder binder;
	/**
	 * Built once per manager. The constructor registers it with the service, and registerListener
	 * registers it again.
	 */
	public SecurityListenerRelay serviceCallback;

	static
	{
		DEBUG = PosConstants.DEBUG_ENABLED;
		instance = new PosSecurityManager();
	}

	public PosSecurityManager()
	{
		this.listeners = new ArrayList();
		// The constructing thread's own Looper comes first. The main Looper is the fallback, and
		// with neither the handler is null.
		Looper looper = Looper.myLooper();
		if (looper != null)
		{
			this.handler = new ListenerHandler(this, this, looper);
		}
		else
		{
			looper = Looper.getMainLooper();
			if (looper != null)
			{
				this.handler = new ListenerHandler(this, this, looper);
			}
			else
			{
				this.handler = null;
			}
		}
		this.binder = new Binder();
		// The relay is registered with the service at construction, before any listener exists. A
		// RemoteException here is only printed, and the manager is still built with no callback in
		// place, as it is when the service is not up yet.
		this.serviceCallback = new SecurityListenerRelay(this);
		try
		{
			SecurityService service = getService();
			if (service != null)
			{
				// The null check covers the service not yet being published in the registry. In
				// that case no callback is registered until registerListener adds a first
				// listener.
				service.registerCallback(this.serviceCallback);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		// Registers the literal tag string with ByteCodec, once per manager built.
		ByteCodec.registerTag("PosSecurityManager");
	}

	// Static access to instance state
	public static ArrayList<SecurityEventListener> getListeners(PosSecurityManager manager)
	{
		return manager.listeners;
	}

	public static boolean isDebug()
	{
		return DEBUG;
	}

	public static ListenerHandler getHandler(PosSecurityManager manager)
	{
		return manager.handler;
	}

	public static PosSecurityManager getInstance()
	{
		return instance;
	}

	/**
	 * Tells the PED that a card transaction is under way (true) or over (false), under this
	 * manager's token. A RemoteException is printed.
	 */
	public void setFlag(boolean working)
	{
		try
		{
			getService().setSecureMode(working, this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the key names the service lists for name, or null when the remote call throws.
	 */
	public String[] close(String name)
	{
		try
		{
			return getService().listKeyNames(name);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every int method below follows one rule: the service's return value passes straight through,
	 * and -1 means the call threw. A service status of -1 therefore looks the same as a transport
	 * failure.
	 */
	public int encryptWithSlot(int value, byte[] data, PosByteArray output)
	{
		try
		{
			return getService().encryptWithSlot(value, data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int selectKeySlot(int firstValue, int secondValue)
	{
		try
		{
			return getService().selectKeySlot(firstValue, secondValue);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int putData(String name, byte[] data)
	{
		try
		{
			return getService().putData(name, data);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int readKeyData(byte[] data, int value)
	{
		try
		{
			return getService().readKeyData(data, value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int loadKeyData(byte[] data)
	{
		try
		{
			return getService().loadKeyData(data);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public void cancelOperation(int firstValue, int secondValue)
	{
		try
		{
			getService().cancelOperation(firstValue, secondValue);
			return;
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Like startPinEntry, but it also hands the RSA PIN key description to the service.
	 */
	public int startRsaPinEntry(int firstValue, int secondValue, int thirdValue, String name, PedRsaPinKey rsaPinKey)
	{
		try
		{
			// The Binder token ties the PIN session to this manager, as it does in startPinEntry,
			// startPinInput and authenticateData.
			return getService().startRsaPinEntry(firstValue, secondValue, thirdValue, name, rsaPinKey, this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int startPinEntry(int firstValue, int secondValue, int thirdValue, String name)
	{
		try
		{
			return getService().startPinEntry(firstValue, secondValue, thirdValue, name, this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int importKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo)
	{
		try
		{
			return getService().importKey(keyInfo, kcvInfo);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int setPedTimeout(int firstValue, int secondValue, byte[] data)
	{
		try
		{
			return getService().setPedTimeout(firstValue, secondValue, data);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int encryptData(int value, byte[] data, byte[] secondData)
	{
		try
		{
			return getService().encryptData(value, data, secondData);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int loadKeyWithKcv(int firstValue, int secondValue, int thirdValue, byte[] data, byte[] secondData, PedKcvInfo kcvInfo)
	{
		try
		{
			return getService().loadKeyWithKcv(firstValue, secondValue, thirdValue, data, secondData, kcvInfo);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int unwrapKey(byte[] data, PosByteArray output)
	{
		try
		{
			return getService().unwrapKey(data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns false both when the service reports not ready and when the call throws.
	 */
	public boolean isReady()
	{
		try
		{
			return getService().isPedReady();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public int getPedState()
	{
		try
		{
			return getService().getPedState();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Passes the manager's Binder token along with the value, like openSession.
	 */
	public int bindKeySession(int value)
	{
		try
		{
			return getService().bindKeySession(value, this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int getRandomBytes(int value, PosByteArray output)
	{
		try
		{
			return getService().getRandomBytes(value, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int writeNamedData(int value, byte[] data)
	{
		try
		{
			return getService().writeNamedData(value, data);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int computeDigest(byte[] data, PosByteArray output)
	{
		try
		{
			return getService().computeDigest(data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Makes the same remote call with the same token as setFlag, so the two are interchangeable.
	 */
	public void setSecureMode(boolean enabled)
	{
		try
		{
			getService().setSecureMode(enabled, this.binder);
			return;
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the mode value without checking it against the MODE_ constants.
	 */
	public void setMode(int value)
	{
		try
		{
			getService().setMode(value);
			return;
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public int signData(byte[] data, PosByteArray output)
	{
		try
		{
			return getService().signData(data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Looks the service up by name on every call and keeps nothing. A service that restarts is
	 * therefore picked up on the next call without rebuilding the manager.
	 */
	public final SecurityService getService()
	{
		return SecurityServiceProxy.asInterface(ServiceManager.getService("com.pos.service.security"));
	}

	public String getVersion()
	{
		try
		{
			return getService().getVersion();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds a listener and, when it becomes the only one, registers the relay callback with the
	 * service again. A null or already-present listener is ignored. While PosServiceManager is not
	 * locked, the list is cleared first, so the new listener replaces all others. Unlocked, [A]
	 * then B gives [B]; size 1 triggers registerCallback. Locked, [A] then B gives [A, B]; size 2
	 * skips registration.
	 */
	public void registerListener(SecurityEventListener listener)
	{
		synchronized (this.listeners)
		{
			if (DEBUG) {
				PosLog.debug("PosSecurityManager", "registerListener listener= " + listener);
			}
			if ((listener != null) && (!this.listeners.contains(listener))) {
				try
				{
					if (!PosServiceManager.getInstance().isLocked()) {
						this.listeners.clear();
					}
					// The listener is added before the remote call. A RemoteException from
					// registerCallback is printed, and the listener still stays in the list.
					this.listeners.add(listener);
					// The callback is registered only when the size reaches 1. Adding to a list
					// that already holds listeners never contacts the service.
					if (this.listeners.size() == 1) {
						getService().registerCallback(this.serviceCallback);
					}
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			return;
		}
	}

	public int verifyHash(byte[] data, byte[] secondData, PosByteArray output)
	{
		try
		{
			return getService().verifyHash(data, secondData, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Removes the listener if present and does nothing for null or unknown listeners. Removing the
	 * last one does not unregister the relay callback from the service. The debug log is written
	 * before the lock is taken.
	 */
	public void unregisterListener(SecurityEventListener listener)
	{
		if (DEBUG) {
			PosLog.debug("PosSecurityManager", "unregisterListener listener= " + listener);
		}
		synchronized (this.listeners)
		{
			this.listeners.remove(listener);
			return;
		}
	}

	public int processData(byte[] data, byte[] secondData, byte[] thirdData, PosByteArray output)
	{
		try
		{
			return getService().processData(data, secondData, thirdData, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int decryptWithKey(byte[] data, byte[] secondData, PosByteArray output)
	{
		try
		{
			return getService().decryptWithKey(data, secondData, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int calcMac(byte[] data, byte[] secondData, PosByteArray output)
	{
		try
		{
			return getService().calcMac(data, secondData, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int verifyMac(byte[] data, byte[] secondData, byte[] thirdData)
	{
		try
		{
			return getService().verifyMac(data, secondData, thirdData);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int encryptBlock(byte[] data, PosByteArray output)
	{
		try
		{
			return getService().encryptBlock(data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int decryptBlock(byte[] data, PosByteArray output)
	{
		try
		{
			return getService().decryptBlock(data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int encryptWithKey(int firstValue, int secondValue, byte[] data, PosByteArray output)
	{
		try
		{
			return getService().encryptWithKey(firstValue, secondValue, data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Opens a session under the manager's Binder token. The int the service returns is passed back
	 * unchanged, or -1 if the call throws.
	 */
	public int openSession()
	{
		try
		{
			return getService().openSession(this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int removeData(String name)
	{
		try
		{
			return getService().removeData(name);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Two output holders and three inputs go to the service in the order given. The return value
	 * is the service's status, or -1 when the call throws.
	 */
	public int processPinBlock(int firstValue, int secondValue, byte[] data, int thirdValue, byte[] secondData, PosByteArray output, PosByteArray secondOutput)
	{
		try
		{
			return getService().processPinBlock(firstValue, secondValue, data, thirdValue, secondData, output, secondOutput);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int checkKeyName(int value)
	{
		try
		{
			return getService().checkKeyName(value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int getInitStatus()
	{
		try
		{
			return getService().getInitStatus();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int readData(int value, PosByteArray output)
	{
		try
		{
			return getService().readData(value, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int checkKcv(int firstValue, int secondValue, PedKcvInfo kcvInfo, PosByteArray output)
	{
		try
		{
			return getService().checkKcv(firstValue, secondValue, kcvInfo, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int writeKeyData(String name, PosByteArray output)
	{
		try
		{
			return getService().writeKeyData(name, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns 0L when the call throws, which is the same value an empty file would give.
	 */
	public long getFileSize(String name)
	{
		try
		{
			return getService().getFileSize(name);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return 0L;
	}

	public int deriveKey(int firstValue, int secondValue, byte[] data, PosByteArray output)
	{
		try
		{
			return getService().deriveKey(firstValue, secondValue, data, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int deriveSessionKey(int firstValue, int secondValue, byte[] data, PosByteArray output, PosByteArray secondOutput)
	{
		try
		{
			return getService().deriveSessionKey(firstValue, secondValue, data, output, secondOutput);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Passes four ints, the byte data, the name and the Binder token in that order.
	 */
	public int startPinInput(int firstValue, int secondValue, int thirdValue, int fourthValue, byte[] data, String name)
	{
		try
		{
			return getService().startPinInput(firstValue, secondValue, thirdValue, fourthValue, data, name, this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The Binder token goes last, after the second byte array.
	 */
	public int authenticateData(int firstValue, int secondValue, int thirdValue, byte[] data, String name, byte[] secondData)
	{
		try
		{
			return getService().authenticateData(firstValue, secondValue, thirdValue, data, name, secondData, this.binder);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int getKeyStatus(int value, PosByteArray output)
	{
		try
		{
			return getService().getKeyStatus(value, output);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	public int getMode(int value)
	{
		try
		{
			return getService().getMode(value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The result passes through unchanged, or -1 when the remote call throws.
	 */
	public int eraseKey(int value)
	{
		try
		{
			return getService().eraseKey(value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return -1;
	}
}
