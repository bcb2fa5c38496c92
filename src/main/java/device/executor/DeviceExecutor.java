/*
 * Executor that owns one ChannelOps driver and exposes it as a DeviceController. Construction
 * registers this object as the driver's handler, and if that fails, construction is aborted with
 * DeviceOutofLineException. The request methods hand this object to DeviceExecutorBase, which
 * starts the driver before each send. Connection state, readiness and shutdown map directly onto
 * the driver.
 */
package device.executor;

import app.device.DeviceController;
import app.device.TransactionHandle;
import app.device.protocol.Channel2;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.LinkHandler;
import com.newland.mtypex.dispatch.ChannelOps;
import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;

public abstract class DeviceExecutor
extends DeviceExecutorBase
implements DeviceController {
    public Object attachment;
    /**
     * TransactionController reads this on every call, so replacing it changes what existing
     * transaction handles act on.
     */
    public ChannelOps driver;

    public DeviceExecutor(ChannelOps driver) {
        this.driver = driver;
        try {
            driver.setHandler(this);
        }
        catch (Exception e) {
            throw new DeviceOutofLineException("init device executor failed!", e);
        }
    }

    @Override
    public void setTag(Object tag) {
        // This is the same value that getTag returns.
        this.attachment = tag;
    }

    public DeviceResponse checkResult(DeviceResponse resp) {
        return super.checkResult(this, resp);
    }

    public DeviceResponse execute(Channel2 channel) {
        return super.execute(this, channel);
    }

    public DeviceResponse executeTimed(Channel2 channel, long timeout, TimeUnit timeoutUnit) {
        return super.executeTimed(this, channel, timeout, timeoutUnit);
    }

    public void executeTimedAsync(Channel2 channel, long timeout, TimeUnit timeoutUnit, DeviceEventDispatcher callback, ResultConverter converter) {
        super.executeTimedAsync(this, channel, timeout, timeoutUnit, callback, converter);
    }

    public void executeAsync(Channel2 channel, DeviceEventDispatcher callback, ResultConverter converter) {
        super.executeAsync(this, channel, callback, converter);
    }

    public void openDriver() {
        // Runs through prepareDriver before every send, not just once.
        this.driver.start();
    }

    public ChannelOps getDriver() {
        return this.driver;
    }

    @Override
    public void destroy() {
        this.driver.stop();
    }

    @Override
    public void cancel() {
        // Always throws, so no request can be cancelled through this executor.
        throw new UnsupportedOperationException("not support yet!");
    }

    @Override
    public TransactionHandle getTransaction() {
        // Any driver that is not a LinkHandler yields null, so callers must check the result.
        if (this.driver instanceof LinkHandler) {
            return new TransactionController(this);
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        return this.driver.isOpen();
    }

    @Override
    public boolean isReady() {
        return this.driver.isRunning();
    }

    @Override
    public Object getTag() {
        return this.attachment;
    }
}
