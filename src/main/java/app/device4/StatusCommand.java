package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.a.j.h$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Has no fields; the command is carried by its payload bytes alone.
 */
@TypeMapping(payload = {-95, 5}, target = h$a.class)
public class StatusCommand extends b_2 {
}
