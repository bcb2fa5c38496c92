/*
 * Receives device events for a card reader and passes each one to onConnected, whose body is
 * empty; getHandler supplies no handler.
 */
package newland.iccard;

import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;
import app.device.DeviceProcessEvent;

import android.os.Handler;

public class DeviceListener implements DeviceEventDispatcher {

    public final NewlandCardReader reader;


    public DeviceListener(NewlandCardReader reader){
        this.reader=reader;
    }
    public void onConnected(DeviceProcessEvent event,
                            Handler handler) {

    }
    @Override
    public void dispatchEvent(DeviceEvent event, Handler handler) {
        // The cast throws ClassCastException for any event that is not a DeviceProcessEvent.
        onConnected((DeviceProcessEvent)event, handler);
    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
