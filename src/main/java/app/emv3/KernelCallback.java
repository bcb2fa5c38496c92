package app.emv3;

import device.executor.DeviceExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The callback the in-app EMV kernel is initialised with: the executor whose readers it uses and
 * the transaction it runs for, whose callbacks give the context that its dialogs show on.
 */
public class KernelCallback {
    public static final Logger logger = LoggerFactory.getLogger(KernelCallback.class);
    public final DeviceExecutor executor;
    public volatile EmvTransaction transaction;

    public KernelCallback(DeviceExecutor executor) {
        this.executor = executor;
    }

    public void setTransaction(EmvTransaction transaction) {
        this.transaction = transaction;
    }

    public EmvModule getUiProvider() {
        return transaction.callbacks;
    }

    public static Logger getLogger(KernelCallback callback) {
        return logger;
    }

    /** Whether a transaction is running on this callback. */
    public static boolean isRunning(KernelCallback callback) {
        return callback.transaction != null;
    }

    public static EmvTransaction getKernel(KernelCallback callback) {
        return callback.transaction;
    }
}
