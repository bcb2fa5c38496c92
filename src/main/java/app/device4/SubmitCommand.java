package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.a.j.j$a;
import com.newland.mtypex.dispatch.b_2;

/**
 * Has no fields; the command is carried by its payload bytes alone.
 */
@TypeMapping(payload = {-95, 6}, target = j$a.class)
public class SubmitCommand extends b_2 {
}
