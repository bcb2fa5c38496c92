/*
 * Receives swipe events on whatever thread the binder call arrives and reposts each one as a
 * SwipedTask, StoppedTask or ErrorTask on MagCardManager's main-thread handler, so the
 * SwipeCallback runs there.
 */
package magcard;

import android.os.RemoteException;

import com.dralero.dev.magcard.MagCardTrackData;

/** Forwards remote swipe events to the callback on the main thread. */
public class SwipeListenerBridge extends SwipeListenerStub {

    public final MagCardManager service;
    /**
     * Each task reads this when it runs, so a new value also reaches events already posted.
     */
    public SwipeCallback callback;

    public SwipeListenerBridge(MagCardManager magCardService, SwipeCallback callback) {
        this.service = magCardService;
        this.callback = callback;
    }

    public static SwipeCallback getCallback(SwipeListenerBridge owner) {
        return owner.callback;
    }

    @Override
    public void onSwiped(MagCardTrackData data) throws RemoteException {
        // post returns at once, so the binder call completes before the callback runs.
        MagCardManager.getHandler(service).post(new SwipedTask(this, data));
    }

    @Override
    public void onStopped() throws RemoteException {
        MagCardManager.getHandler(service).post(new StoppedTask(this));
    }

    @Override
    public void onError(int errorCode, String msg) throws RemoteException {
        MagCardManager.getHandler(service).post(new ErrorTask(this, errorCode,msg));
    }
}
