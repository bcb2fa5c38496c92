/*
 * Request holding a millisecond timeout and a close-antenna flag byte, mapped by TypeMapping to
 * RfCardPayloadG as its response.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardPayloadG;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteCodec;
import codec.Int16Codec;

/**
 * 非接关闭天线报文请求
 */
@TypeMapping(payload = {(byte) 0xE2, (byte) 0x02}, target = RfCardPayloadG.class)
public class RfAntennaRequest extends BaseRequest2 {

	/**
	 * 关闭非接天线
	 */
	@FieldSpec(label = "关闭非接天线", offset = 1, length = 1, slot = 1, type = ByteCodec.class)
	public byte closeAntenna = 1;

	/**
	 * 超时时间
	 */
	@FieldSpec(label = "超时时间(毫秒)", offset = 0, length = 2, slot = 2, type = Int16Codec.class)
	public int timeoutMs;

	// Only the timeout is set here, so closeAntenna keeps its initializer value 1 in every
	// instance built through this constructor.
	public RfAntennaRequest(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

}
