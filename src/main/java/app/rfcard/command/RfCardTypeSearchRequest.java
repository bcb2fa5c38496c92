/*
 * Search request that keeps the card type as an RFCardType value and leaves its byte encoding to
 * RfCardTypeCodec, followed by a two-byte timeout. RfCardSearchResult is the response type.
 */
package app.rfcard.command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.response.rfcard.RfCardSearchResult;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.Int16Codec;
import codec.RfCardTypeCodec;

/**
 * 刷卡请求（指定刷卡类型）
 */
@TypeMapping(payload = { (byte) 0xe2, (byte) 0x10 }, target = RfCardSearchResult.class)
public class RfCardTypeSearchRequest extends BaseRequest2 {


	@FieldSpec(label = "寻卡类型", offset = 0, length = 1, slot = 1, type = RfCardTypeCodec.class)
	public RFCardType cardType;
	/**
	 * 寻卡超时时间
	 */
	@FieldSpec(label = "超时时间", offset = 1, length = 2, slot = 2, type = Int16Codec.class)
	public int timeoutMs;

	// Stores both arguments unchanged. Unlike the search requests that map card types to bytes in
	// their constructors, no conversion happens here.
	public RfCardTypeSearchRequest(RFCardType cardType, int timeoutMs) {
		this.cardType = cardType;
		this.timeoutMs = timeoutMs;
	}
}
