/*
 * Contract for a service whose three calls each return another IBinder for the caller to wrap.
 */
package emv.device;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface EmvServer extends IInterface {
	IBinder getCardBinder() throws RemoteException;

	IBinder getPinBinder() throws RemoteException;

	IBinder getKeyBinder() throws RemoteException;

}
