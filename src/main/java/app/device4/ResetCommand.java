package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.a.j.g$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Has no fields; the command is carried by its payload bytes alone.
 */
@TypeMapping(payload = {-95, 10}, target = g$a.class)
public class ResetCommand extends b_2 {
}
