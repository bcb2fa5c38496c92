package app.rfcard.command;

import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.CardSerialData;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * 无参数报文
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x11}, target = CardSerialData.class)
public class RfNoParamRequest extends BaseRequest2 {
}
