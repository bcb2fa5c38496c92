/*
 * Device event that carries a name and the DeviceResponse of a completed command.
 */
package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;
import device.event.BaseDeviceEvent;

public class ResultException extends BaseDeviceEvent {
    public DeviceResponse getResult() {
        return result;
    }

    public DeviceResponse result;



    public ResultException(String Message,DeviceResponse result ) {
        // The base gets null as its first argument, and the name is passed in as the event's
        // message.
        super(null, Message);
        this.result=result;
    }
}
