/*
 * Bridges PinListenerStub callbacks to a PinPadListener. Each of its four overrides wraps the
 * event in a Runnable and posts it on the session's handler. The listener code therefore runs on
 * that handler rather than on the thread that invoked the callback.
 */
package app.pinlistener;

import android.os.RemoteException;

// 作为传给原始框架的回调接口，把回调转发给 PinPadListener
public class PinPadCallbackImpl extends PinListenerStub {
    /**
     * Read only to look up the handler that each callback posts to.
     */
    public final PinPadSession session;
    public final PinPadListener listener;

    public PinPadCallbackImpl(PinPadSession s, PinPadListener listener) {
        this.session = s;
        this.listener = listener;
    }

    @Override
    public void onKeyPressed(int key) throws RemoteException {
        // 需要切换到handler线程去执行
        PinPadSession.getHandler(this.session).post(new ProgressRunnable(this, this.listener, key));
    }

    @Override
    public void onCancel() throws RemoteException {
        PinPadSession.getHandler(this.session).post(new CancelRunnable(this, this.listener));
    }

    @Override
    public void onFailed(int i, String s) throws RemoteException {
        PinPadSession.getHandler(this.session).post(new FailedResultRunnable(this, this.listener, i, s));
    }

    /**
     * A delivered PIN block becomes a result; DataResultRunnable turns a null block into an empty
     * array.
     */
    @Override
    public void onPinBlock(byte[] pinblock) throws RemoteException {
        PinPadSession.getHandler(this.session).post(new DataResultRunnable(this, pinblock, this.listener));
    }
}
