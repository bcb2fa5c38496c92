package app.rfcard.command;

import app.device.protocol.TypeMapping;
import com.newland.me.a.n.c$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Has no fields, so the 0xE2 0x13 command code is the whole request.
 */
@TypeMapping(value = {(byte)0xE2, (byte)0x13}, target = c$a.class)
public class RfEmptyRequest extends b_2 {
}
