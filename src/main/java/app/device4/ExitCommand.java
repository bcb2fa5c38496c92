package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.a.j.i$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Has no fields; the command is carried by its payload bytes alone.
 */
@TypeMapping(payload = {-95, 12}, target = i$a.class)
public class ExitCommand extends b_2 {
}
