/*
 * Turns one raw device reply from an asynchronous PIN entry into a PinEntryResult event. The reply
 * first passes through the owning PinInputDevice's checkResult. A key notification then becomes an
 * ENTER or BACKSPACE step, a cancel return key or a null reply becomes an empty result, and a PIN
 * block becomes a result holding its cipher length and encrypted block. Any exception along the
 * way is wrapped in the result instead of thrown.
 */
package quaberia;

import pintype.PinEntryResult;

import util.HexUtil2;

import device.event.DeviceEvent;
import device.executor.ResultConverter;

import com.newland.me.device.pin.ReturnKeyInfo;
import com.newland.me.device.pin.PinBlockResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import com.newland.mtypex.result.DeviceResponse;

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
            deviceResponse = PinInputDevice.sendRequest(device, deviceResponse);

            if (deviceResponse == null) {
                return new PinEntryResult();
            }

            if (deviceResponse instanceof ReturnKeyInfo) {
                ReturnKeyInfo keyInfo = (ReturnKeyInfo) deviceResponse;
                // Return key 0x0d maps to ENTER and 0x0a to BACKSPACE. Any other key becomes an
                // error result whose message carries the key in hex.
                if (keyInfo.getReturnKey() == 0x0d) {
                    return new PinEntryResult(PinInputEvent$NotifyStep.ENTER);
                } else if (keyInfo.getReturnKey() == 0x0a) {
                    return new PinEntryResult(PinInputEvent$NotifyStep.BACKSPACE);
                } else {
                    String errMsg = "unknown notification type!"
                            + HexUtil2.toHexString(new byte[]{(byte) keyInfo.getReturnKey()});
                    return new PinEntryResult(new DeviceInvokeException(errMsg));
                }
            } else {
                // Every reply that is not a ReturnKeyInfo is cast here. A reply of another type
                // throws ClassCastException, which the catch below turns into an error result.
                PinBlockResult blockResult = (PinBlockResult) deviceResponse;

                if (PinInputDevice.USER_CANCEL_CODE == blockResult.getReturnKey()) {
                    PinInputDevice.getLogger(device).debug("user cancel input:return code:"
                            + blockResult.getReturnKey());
                    return new PinEntryResult();
                } else {
                    int pinLen = blockResult.getCypherLength();
                    byte[] encrypted = blockResult.getEncryptPinBlock();
                    return new PinEntryResult(pinLen, encrypted, null);
                }
            }

        } catch (Exception e) {
            return new PinEntryResult(e);
        }
    }
}
