/*
 * Posted by MainThreadCallback.onReady; when the main handler runs it, it calls the wrapped
 * PrintCallback's onSuccess.
 */
package app.printer4;

public class SuccessNotifier implements Runnable {
    public final MainThreadCallback proxy;

    public SuccessNotifier(MainThreadCallback proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        MainThreadCallback.getCallback(proxy).onSuccess();
    }
}
