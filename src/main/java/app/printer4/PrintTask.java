/*
 * Runs one chunked print of a builder's data on a new thread and reports to the callback on that
 * same thread, not the main thread. Only DeviceBaseException becomes onError; any other exception
 * ends the thread with no callback.
 */
package app.printer4;

import com.dralero.dev.error.DeviceBaseException;

public class PrintTask extends Thread {
    public final PrinterService service;
    public final PrintDataBuilder builder;
    public final PrintCallback callback;

    public PrintTask(PrinterService service, PrintDataBuilder builder, PrintCallback callback) {
        this.service = service;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            service.printChunked(builder);
            callback.onSuccess();
        } catch (DeviceBaseException e) {
            callback.onError(e.getErrorId(), e.getErrorReason());
        }
    }
}
