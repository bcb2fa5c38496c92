package device.executor;

import app.device.TransactionHandle;
import com.newland.mtype.OpenTrasactionException;
import com.newland.mtype.TransactionStatus;
import com.newland.mtypex.dispatch.J_2;

import java.util.concurrent.TimeUnit;

/**
 * Built only by DeviceExecutor.getTransaction when the driver is a J_2, which is what makes the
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
        ((J_2)this.executor.driver).g();
    }

    @Override
    public TransactionStatus getStatus2() {
        return ((J_2)this.executor.driver).h();
    }

    @Override
    public void lockWithTimeout(long lockTimeout, TimeUnit lockTimeUnit) throws OpenTrasactionException {
        ((J_2)this.executor.driver).i(lockTimeout, lockTimeUnit);
    }

    @Override
    public boolean isOpen() {
        return ((J_2)this.executor.driver).k();
    }
}
