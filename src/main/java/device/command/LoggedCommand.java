/*
 * A parameterless F1 01 request whose reply maps to DeviceInfoResponse. It adds only a public
 * static SLF4J logger to BaseRequest2.
 */
package device.command;

import com.newland.me.response.DeviceInfoResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.device.protocol.TypeMapping;

@TypeMapping(payload = {(byte) 0xF1, 0x01 }, target = DeviceInfoResponse.class)
public class LoggedCommand extends BaseRequest2 {

	public static Logger logger = LoggerFactory.getLogger(LoggedCommand.class);
}
