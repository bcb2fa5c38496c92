/*
 * Carries one state code and description from MainThreadCallback.onStateChanged onto the main
 * handler, and when run hands both to the wrapped PrintCallback's onError.
 */
package app.printer4;

public class ErrorNotifier implements Runnable {
    public final MainThreadCallback proxy;
    public final int errorCode;
    public final String errorMessage;

    public ErrorNotifier(MainThreadCallback proxy, int errorCode, String errorMessage) {
        this.proxy = proxy;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        MainThreadCallback.getCallback(proxy).onError(errorCode, errorMessage);
    }
}
