/*
 * Passes produce-test callbacks straight to a ProduceTestListener. It calls the listener on
 * whatever thread delivers each callback, with no handler hop like PinPadCallbackImpl's.
 */
package app.pinlistener;

import android.os.RemoteException;

public class ProduceTestCallBackAdapter extends ProduceTestCallBackStub {
    public final PinPadSession session;
    public final ProduceTestListener listener;

    public ProduceTestCallBackAdapter(PinPadSession s, ProduceTestListener listener) {
        this.session = s;
        this.listener = listener;
    }

    @Override
    public void onFailed(int i, String s) throws RemoteException {
        // The code and message are forwarded unchanged.
        this.listener.onFailed(i, s);
    }

    @Override
    public void onSuccess() throws RemoteException {
        this.listener.onSuccess();
    }

    @Override
    public void onMessage(String s) throws RemoteException {
        this.listener.onMessage(s);
    }
}
