package app.device4;

import com.newland.me.a.j.a$a;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.b_2;

/**
 * Has no fields; the command is carried by its payload bytes alone.
 */
@TypeMapping(payload = {-95, 1}, target = a$a.class)
public class CancelCommand extends b_2 {
}
