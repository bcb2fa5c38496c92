/*
 * Request with no fields, tagged with payload bytes {-95, 1} and mapped to DisplayBlockA.
 */
package app.device4;

import com.newland.me.message.display.DisplayBlockA;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 1}, target = DisplayBlockA.class)
public class CancelCommand extends BaseRequest2 {
}
