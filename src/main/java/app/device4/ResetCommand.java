/*
 * Field-less request tagged with payload bytes {-95, 10} and mapped to DisplayBlockG.
 */
package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockG;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 10}, target = DisplayBlockG.class)
public class ResetCommand extends BaseRequest2 {
}
