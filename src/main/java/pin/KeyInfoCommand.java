/*
 * Declares a field-less request with payload bytes 0x1D 0x0D whose reply type is EmptyKeyReply.
 */
package pin;

import app.device.protocol.TypeMapping;
import com.newland.me.pin.EmptyKeyReply;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload={0x1D, 0x0D},target=EmptyKeyReply.class)
public class KeyInfoCommand extends BaseRequest2
{
}
