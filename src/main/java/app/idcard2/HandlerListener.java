/*
 * Binder-side card listener that moves each callback onto the service's main-looper handler, so
 * the wrapped CardReadCallback runs on the main thread rather than on the binder thread.
 */
package app.idcard2;

import android.os.RemoteException;

import com.dralero.dev.idcard.IDCardInfo;

public class HandlerListener extends CardReadListenerStub {
    /**
     * Not final, and read only when a posted task runs, so replacing it redirects callbacks that
     * have not yet been delivered.
     */
    public CardReadCallback listener;
    public final IdCardService service;

    public HandlerListener(IdCardService service, CardReadCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onCardRead(IDCardInfo info) throws RemoteException {
        IdCardService.getHandler(service).post(new InfoCallbackTask(this, info));
    }

    @Override
    public void onError(int code) throws RemoteException {
        IdCardService.getHandler(service).post(new CodeTask(this, code));
    }

    @Override
    public void onCancel() throws RemoteException {
        IdCardService.getHandler(service).post(new FinishTask(this));
    }
}
