/*
 * Field-less request tagged with payload bytes {-95, 5} and mapped to CursorPosition.
 */
package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.message.display.CursorPosition;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 5}, target = CursorPosition.class)
public class StatusCommand extends BaseRequest2 {
}
