package device.executor;

import app.device.DeviceController;
import app.device.TransactionHandle;
import app.device.protocol.Channel2;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtypex.result.h_2;
import com.newland.mtypex.dispatch.J_2;
import com.newland.mtypex.dispatch.f_2;
import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;

public abstract class DeviceExecutor
extends DeviceExecutorBase
implements DeviceController {
    public Object attachment;
    public f_2 driver;

    /**
     * Registers itself with the driver before any subclass constructor has run. Any failure
     * becomes DeviceOutofLineException.
     */
    public DeviceExecutor(f_2 driver) {
        this.driver = driver;
        try {
            driver.c(this);
        }
        catch (Exception e) {
            throw new DeviceOutofLineException("init device executor failed!", e);
        }
    }

    @Override
    public void setTag(Object tag) {
        // This is the same value that getExtra returns.
        this.attachment = tag;
    }

    /**
     * These overloads pass this executor to the shared logic in DeviceExecutorBase.
     */
    public h_2 checkResult(h_2 resp) {
        return super.checkResult(this, resp);
    }

    public h_2 execute(Channel2 channel2) {
        return super.execute(this, channel2);
    }

    public h_2 executeTimed(Channel2 channel2, long timeout, TimeUnit timeoutUnit) {
        return super.executeTimed(this, channel2, timeout, timeoutUnit);
    }

    public void executeTimedAsync(Channel2 channel2, long timeout, TimeUnit timeoutUnit, DeviceEventDispatcher callback, ResultConverter converter) {
        super.executeTimedAsync(this, channel2, timeout, timeoutUnit, callback, converter);
    }

    public void executeAsync(Channel2 channel2, DeviceEventDispatcher callback, ResultConverter converter) {
        super.executeAsync(this, channel2, callback, converter);
    }

    public void openDriver() {
        this.driver.d();
    }

    public f_2 getDriver() {
        return this.driver;
    }

    @Override
    public void destroy() {
        // Delegates teardown to the driver.
        this.driver.b();
    }

    @Override
    public void cancel() {
        // Always throws, so callers cannot cancel through this class.
        throw new UnsupportedOperationException("not support yet!");
    }

    @Override
    public TransactionHandle getTransaction() {
        // Returns null when the driver does not support transactions.
        if (this.driver instanceof J_2) {
            return new TransactionController(this);
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        return this.driver.k();
    }

    @Override
    public boolean isReady() {
        return this.driver.c();
    }

    @Override
    public Object getExtra() {
        return this.attachment;
    }
}
