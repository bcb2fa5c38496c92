/*
 * Adapts the remote state listener to a PrintCallback. Each remote notification is wrapped in a
 * SuccessNotifier or an ErrorNotifier and posted to the service's main-looper handler, so
 * onSuccess and onError run on the main thread instead of the thread that delivered the
 * notification.
 */
package app.printer4;

import android.os.RemoteException;

public class MainThreadCallback extends StateListenerStub {
    public final PrinterService service;
    public PrintCallback callback;

    public MainThreadCallback(PrinterService service, PrintCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    public static PrintCallback getCallback(MainThreadCallback proxy) {
        return proxy.callback;
    }

    @Override
    public void onReady() throws RemoteException {
        PrinterService.getMainHandler(service).post(new SuccessNotifier(this));
    }

    @Override
    public void onStateChanged(int stateCode, String description) throws RemoteException {
        PrinterService.getMainHandler(service).post(new ErrorNotifier(this, stateCode, description));
    }
}
