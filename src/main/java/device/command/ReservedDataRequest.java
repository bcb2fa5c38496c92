/*
 * Builds the 11 01 request, answered by DeviceInfoBody. Its only payload is a reserved byte array
 * declared one byte long, and the class also exposes a static SLF4J logger.
 */
package device.command;

import com.newland.me.response.DeviceInfoBody;
import com.newland.mtypex.dispatch.BaseRequest2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;

@TypeMapping(payload = { 0x11, 0x01 }, target = DeviceInfoBody.class)
public class ReservedDataRequest extends BaseRequest2 {

	public static Logger logger = LoggerFactory.getLogger(ReservedDataRequest.class);

	@FieldSpec(offset = 0, length = 1, minLength = 1, label = "预留", type = ByteArrayType.class)
	public byte[] reserved;

	// The caller's array is stored by reference with no length or null check.
	public ReservedDataRequest(byte[] reserved) {
		this.reserved = reserved;
	}
}
