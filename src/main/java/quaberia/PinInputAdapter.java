package quaberia;

import pin.PinEntryResult;

import util.HexUtil2;

import device.event.DeviceEvent;
import device.executor.ResultConverter;

import com.newland.me.a.e.i$a;
import com.newland.me.a.e.i$b;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import com.newland.mtypex.result.DeviceResponse;

/**
 * Turns an asynchronous PIN pad reply into a PinEntryResult. Every exception, including one from
 * the response check, becomes a result carrying it instead of propagating.
 */
public class PinInputAdapter implements ResultConverter {

    public final PinInputDevice device;

    public PinInputAdapter(PinInputDevice device) {
        this.device = device;
    }

    @Override
    public DeviceEvent convert(DeviceResponse deviceResponse) {
        return convertResult(deviceResponse);
    }

    public PinEntryResult convertResult(DeviceResponse deviceResponse) {
        try {
            // The reply is first checked through the device; a null afterwards yields an empty
            // result, the same shape as a user cancel.
            deviceResponse = PinInputDevice.sendRequest(device, deviceResponse);

            if (deviceResponse == null) {
                return new PinEntryResult();
            }

            // Key notification: 0x0d maps to ENTER and 0x0a to BACKSPACE; any other code becomes
            // an error result naming it in hex.
            if (deviceResponse instanceof i$a) {
                i$a keyInfo = (i$a) deviceResponse;
                if (keyInfo.a() == 0x0d) {
                    return new PinEntryResult(PinInputEvent$NotifyStep.ENTER);
                } else if (keyInfo.a() == 0x0a) {
                    return new PinEntryResult(PinInputEvent$NotifyStep.BACKSPACE);
                } else {
                    String errMsg = "unknown notification type!"
                            + HexUtil2.toHexString(new byte[]{(byte) keyInfo.a()});
                    return new PinEntryResult(new DeviceInvokeException(errMsg));
                }
            } else {
                // Anything that is not a notification is cast as the final block; another type
                // throws ClassCastException, which becomes an error result.
                i$b blockResult = (i$b) deviceResponse;

                if (PinInputDevice.USER_CANCEL_CODE == blockResult.b()) {
                    PinInputDevice.getLogger(device).debug("user cancel input:return code:"
                            + blockResult.b());
                    return new PinEntryResult();
                } else {
                    int pinLen = blockResult.a();
                    byte[] encrypted = blockResult.c();
                    return new PinEntryResult(pinLen, encrypted, null);
                }
            }

        } catch (Exception e) {
            return new PinEntryResult(e);
        }
    }
}
