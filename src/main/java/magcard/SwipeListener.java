/*
 * Binder interface the card service calls back on during a swipe session. SwipeListenerStub
 * implements the receiving side and SwipeListenerProxy the sending side.
 */
package magcard;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.magcard.MagCardTrackData;

public interface SwipeListener extends IInterface {
    void onSwiped(MagCardTrackData data) throws RemoteException;

    void onStopped() throws RemoteException;

    void onError(int errorCode, String msg) throws RemoteException;
}
