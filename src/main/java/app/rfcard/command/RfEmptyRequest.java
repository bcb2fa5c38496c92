/*
 * Request with no fields of its own. Only its TypeMapping payload code and the RfCardInfoData
 * response type define it.
 */
package app.rfcard.command;

import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardInfoData;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = {(byte)0xE2, (byte)0x13}, target = RfCardInfoData.class)
public class RfEmptyRequest extends BaseRequest2 {
}
