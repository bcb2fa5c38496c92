/*
 * Declares the Binder callback contract for PIN entry: a finished PIN block, cancellation, a
 * failure with code and text, or a key press.
 */
package app.pinlistener;

import android.os.IInterface;
import android.os.RemoteException;

public interface PinListener extends IInterface {
	public void onPinBlock(byte[] pinBlock) throws RemoteException;

	public void onCancel() throws RemoteException;

	public void onFailed(int errCode, String errInfo) throws RemoteException;

	public void onKeyPressed(int key) throws RemoteException;

}
