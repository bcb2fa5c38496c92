/*
 * Base for modules that share one DeviceExecutor. Each request method forwards to
 * DeviceExecutorBase with that executor, so sends run through its driver and follow its
 * checkResult rules. The same executor is returned both as controller and as executor. getModuleId
 * prefers the string form of getModuleType and falls back to getModuleVersion when the type is
 * null.
 */
package device.executor;

import app.device.DeviceController;
import app.device.DeviceModule;
import app.device.protocol.Channel2;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;

public abstract class EmvExecutorBase
extends DeviceExecutorBase
implements DeviceModule {
    public DeviceExecutor driver;
    /**
     * Every instance starts in GENERAL mode; nothing in this class changes it.
     */
    public EmvWorkingMode workingMode = EmvWorkingMode.GENERAL;

    public EmvExecutorBase(DeviceExecutor driver) {
        this.driver = driver;
    }

    public DeviceResponse checkResult(DeviceResponse resp) {
        return super.checkResult(this.driver, resp);
    }

    public DeviceResponse execute(Channel2 channel) {
        return super.execute(this.driver, channel);
    }

    public DeviceResponse executeTimed(Channel2 channel, long timeout, TimeUnit timeoutUnit) {
        return super.executeTimed(this.driver, channel, timeout, timeoutUnit);
    }

    public void executeTimedAsync(Channel2 channel, long timeout, TimeUnit timeoutUnit, DeviceEventDispatcher callback, ResultConverter converter) {
        super.executeTimedAsync(this.driver, channel, timeout, timeoutUnit, callback, converter);
    }

    public void executeAsync(Channel2 channel, DeviceEventDispatcher callback, ResultConverter converter) {
        super.executeAsync(this.driver, channel, callback, converter);
    }

    @Override
    public DeviceController getController() {
        return this.driver;
    }

    public DeviceExecutor getExecutor() {
        return this.driver;
    }

    public boolean hasModuleType() {
        return this.getModuleType() != null;
    }

    @Override
    public String getModuleId() {
        // For example, a null module type makes the id equal to the module version string.
        if (this.hasModuleType()) {
            return this.getModuleType().toString();
        }
        return this.getModuleVersion();
    }
}
