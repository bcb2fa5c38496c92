/*
 * Declares six yes-or-no queries a POS service manager answers over Binder: five status checks and
 * one package check, each able to throw RemoteException.
 */
package servicemanager;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPosServiceManager extends IInterface {

	public boolean isSupported() throws RemoteException;

	public boolean isLocked() throws RemoteException;

	public boolean isReady() throws RemoteException;

	public boolean isRunning() throws RemoteException;

	public boolean isStarted() throws RemoteException;

	public boolean checkPackage(String packageName) throws RemoteException;

}
