/*
 * Binder callback carrying a message code and a byte payload that may be null.
 */
package emv.device;

import android.os.IInterface;
import android.os.RemoteException;

public interface CardAppMsgReport extends IInterface {
	void reportMessage(int msg, byte[] data) throws RemoteException;

}
