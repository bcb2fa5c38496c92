package devicecompat;

import app.device.protocol.TypeMapping;

import com.newland.me.response.AckResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Binds the payload bytes 0x1D 0x08 to AckResponse; the class adds nothing beyond BaseRequest2.
 */
@TypeMapping(payload = { 0x1D, 0x08 }, target = AckResponse.class)
public class DeviceAdapter extends BaseRequest2 {
}
