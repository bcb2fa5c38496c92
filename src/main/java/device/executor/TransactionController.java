/*
 * Transaction handle that forwards opening, status, timed locking and the open check to the
 * executor's driver, viewed as a LinkHandler. The driver field is read on every call, so a driver
 * swapped in after this handle was made is the one acted on, and the cast fails if that driver is
 * not a LinkHandler.
 */
package device.executor;

import app.device.TransactionHandle;
import com.newland.mtype.OpenTrasactionException;
import com.newland.mtype.TransactionStatus;
import com.newland.mtypex.dispatch.LinkHandler;

import java.util.concurrent.TimeUnit;

/**
 * Built only by DeviceExecutor.getTransaction when the driver is a LinkHandler, which is what makes the
 * casts below hold.
 */
public class TransactionController
implements TransactionHandle {
    public final DeviceExecutor executor;

    public TransactionController(DeviceExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void open() throws OpenTrasactionException {
        ((LinkHandler)this.executor.driver).open();
    }

    @Override
    public TransactionStatus getStatus2() {
        return ((LinkHandler)this.executor.driver).getStatus2();
    }

    @Override
    public void lockWithTimeout(long lockTimeout, TimeUnit lockTimeUnit) throws OpenTrasactionException {
        ((LinkHandler)this.executor.driver).lockWithTimeout(lockTimeout, lockTimeUnit);
    }

    @Override
    public boolean isOpen() {
        return ((LinkHandler)this.executor.driver).isOpen();
    }
}
