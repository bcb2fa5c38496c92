package devicecompat;

import app.device.protocol.TypeMapping;

import com.newland.me.a.a$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Binds the payload bytes 0x1D 0x08 to a$a; the class adds nothing beyond b_2.
 */
@TypeMapping(payload = { 0x1D, 0x08 }, target = a$a.class)
public class DeviceAdapter extends b_2 {
}
