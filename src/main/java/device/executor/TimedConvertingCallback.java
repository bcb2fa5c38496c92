/*
 * Same adapter as ConvertingCallback, built by DeviceExecutorBase.executeTimedAsync. The
 * ResultException's DeviceResponse is converted by the ResultConverter and passed, with the same
 * Handler, to the wrapped dispatcher, whose Handler getHandler also reports.
 */
package device.executor;

import android.os.Handler;

import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.ResultException;
import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;
import device.event.ProcessDeviceEvent;

public class TimedConvertingCallback
implements DeviceEventDispatcher {
    public final DeviceExecutorBase owner;
    public final ResultConverter converter;
    public final DeviceEventDispatcher callback;

    public TimedConvertingCallback(DeviceExecutorBase owner, ResultConverter converter, DeviceEventDispatcher callback) {
        this.owner = owner;
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public Handler getHandler() {
        return this.callback.getHandler();
    }

    @Override
    public void dispatchEvent(DeviceEvent event, Handler handler) {
        // Events must be ResultException, or this cast throws ClassCastException.
        this.dispatchResult((ResultException)event, handler);
    }

    public void dispatchResult(ResultException event, Handler handler) {
        DeviceResponse result = event.getResult();
        // The converter must return a ProcessDeviceEvent, or this cast fails; responses arrive
        // here without checkResult, failed ones included.
        ProcessDeviceEvent convertedEvent = (ProcessDeviceEvent)this.converter.convert(result);
        this.callback.dispatchEvent(convertedEvent, handler);
    }
}
