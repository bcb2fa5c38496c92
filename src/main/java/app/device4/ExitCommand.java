/*
 * Field-less request tagged with payload bytes {-95, 12} and mapped to FontSize.
 */
package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.message.display.FontSize;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 12}, target = FontSize.class)
public class ExitCommand extends BaseRequest2 {
}
