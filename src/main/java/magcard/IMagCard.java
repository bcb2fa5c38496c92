/*
 * Binder interface for the remote card service. MagCardStub subclasses implement it in the serving
 * process and MagCardProxy implements it for callers elsewhere; MagCardManager obtains it through
 * MagCardStub.asInterface and calls through it.
 */
package magcard;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.magcard.MagCardCmd;

public interface IMagCard extends IInterface {
    void startSwipe(MagCardCmd cmd, SwipeListener listener) throws RemoteException;

    BinderRet readCard(MagCardCmd cmd) throws RemoteException;

    boolean cancel() throws RemoteException;

    boolean setEnabled(boolean enable) throws RemoteException;

    int getState() throws RemoteException;
}
