/*
 * Contract for delivering a DeviceEvent together with an Android Handler.
 */
package device.event;

import android.os.Handler;

public interface DeviceEventDispatcher {
    void dispatchEvent(DeviceEvent event, Handler handler);

    @Deprecated
    Handler getHandler();
}
