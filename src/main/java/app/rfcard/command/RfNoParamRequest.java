package app.rfcard.command;

import app.device.protocol.TypeMapping;
import com.newland.me.a.n.l$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * 无参数报文
 */
@TypeMapping(value = { (byte) 0xe2, (byte) 0x11}, target = l$a.class)
public class RfNoParamRequest extends b_2 {
}
