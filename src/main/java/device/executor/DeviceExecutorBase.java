/*
 * Shared request logic for executors. Every send first starts the executor's driver, then sends
 * the Channel2 either synchronously, with or without a timeout, or asynchronously through a
 * converting callback. Synchronous responses pass through checkResult, while asynchronous ones go
 * to the ResultConverter as received. DeviceExecutor passes itself as the executor, and
 * EmvExecutorBase passes the executor it wraps.
 */
package device.executor;

import app.device.protocol.Channel2;
import com.newland.mtype.DeviceException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.ResultStatus;
import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;

public abstract class DeviceExecutorBase {
    public DeviceResponse checkResult(DeviceExecutor executor, DeviceResponse resp) {
        // A user cancel returns null rather than a response, so synchronous callers must handle
        // null.
        if (ResultStatus.USER_CANCELED == resp.getStatus()) {
            return null;
        }
        if (ResultStatus.FAILED == resp.getStatus()) {
            if (resp.getCause() == null) {
                throw new DeviceRTException(-100, "unknown exception!");
            }
            // Known device exceptions keep their code and message in the new DeviceRTException,
            // with the original as its cause; any other cause gets code -100.
            if (resp.getCause() instanceof DeviceRTException) {
                DeviceRTException rte = (DeviceRTException)resp.getCause();
                throw new DeviceRTException(rte.getCode(), rte.getMessage(), rte);
            }
            if (resp.getCause() instanceof DeviceException) {
                DeviceException de = (DeviceException)resp.getCause();
                throw new DeviceRTException(de.getCode(), de.getMessage(), de);
            }
            Throwable rt = resp.getCause();
            throw new DeviceRTException(-100, rt.getMessage(), rt);
        }
        return resp;
    }

    public DeviceResponse execute(DeviceExecutor executor, Channel2 channel) {
        // -1 with a null unit selects the plain sendRequest path in executeTimed.
        return this.executeTimed(executor, channel, -1L, null);
    }

    public DeviceResponse executeTimed(DeviceExecutor executor, Channel2 channel, long timeout, TimeUnit timeoutUnit) {
        this.prepareDriver(executor);
        // Any timeout of zero or less, such as 0 or -1, means no timeout, and the unit is then
        // ignored.
        DeviceResponse deviceResponse = timeout <= 0L ? executor.getDriver().sendRequest(channel) : executor.getDriver().sendWithTimeout(channel, timeout, timeoutUnit);
        return this.checkResult(executor, deviceResponse);
    }

    public final void prepareDriver(DeviceExecutor executor) {
        executor.openDriver();
    }

    public void executeTimedAsync(DeviceExecutor executor, Channel2 channel, long timeout, TimeUnit timeoutUnit, DeviceEventDispatcher callback, ResultConverter converter) {
        this.prepareDriver(executor);
        // The timeout is passed on even when it is zero or negative; unlike executeTimed, this
        // path never falls back to an untimed send.
        executor.getDriver().sendWithTimeoutCallback(channel, timeout, timeoutUnit, new TimedConvertingCallback(this, converter, callback));
    }

    public void executeAsync(DeviceExecutor executor, Channel2 channel, DeviceEventDispatcher callback, ResultConverter converter) {
        this.prepareDriver(executor);
        executor.getDriver().sendWithCallback(channel, new ConvertingCallback(this, converter, callback));
    }
}
