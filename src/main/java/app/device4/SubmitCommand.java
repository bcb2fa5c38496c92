/*
 * Field-less request tagged with payload bytes {-95, 6} and mapped to ScreenInfo.
 */
package app.device4;

import app.device.protocol.TypeMapping;
import com.newland.me.message.display.ScreenInfo;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {-95, 6}, target = ScreenInfo.class)
public class SubmitCommand extends BaseRequest2 {
}
