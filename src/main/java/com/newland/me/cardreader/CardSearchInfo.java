/*
 * Decodes a card search reply into a mode mask, a result-type byte and SNR bytes, then turns them
 * into either a CardSearchResult or the list of reader modules involved. Both getCardInfo and
 * getModuleTypes test the mask bits in the same order, 0x01, 0x02, then 0x04, so only the lowest
 * set bit picks a card mode or module, and a mask with none of them set gives an empty array.
 */
package com.newland.me.cardreader;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import cardreader.CardSearchResult;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;
import codec.ByteCodec;

import java.util.ArrayList;
import java.util.List;

@EntityAnnotation
public final class CardSearchInfo extends SuccessResult {
	private static final long serialVersionUID = 7980345612313197152L;
	@FieldSpec(offset = 1, length = 1, type = ByteCodec.class, label = "刷卡结果")
	private Byte cardResultType;
	@FieldSpec(offset = 0, length = 1, slot = 1, type = ByteCodec.class, label = "开启的读卡模式")
	private byte modelMask;
	@FieldSpec(offset = 2, length = 256, type = ByteArrayType.class, label = "SNR")
	private byte[] snr;

	/**
	 * Builds the result from the decoded fields; any exception inside gives null instead of a
	 * partial result.
	 */
	public CardSearchResult getCardInfo() {
		try {
			List<CommonCardType> cardModel = new ArrayList<CommonCardType>();
			if ((modelMask & 0x01) != 0) {// 磁卡模式
				cardModel.add(CommonCardType.MSCARD);
			} else if ((modelMask & 0x02) != 0) {// 接触卡模式
				cardModel.add(CommonCardType.ICCARD);
			} else if ((modelMask & 0x04) != 0) {// 非接卡模式
				cardModel.add(CommonCardType.RFCARD);
			}
			// Set only when the mask is not 0x11 and the result type is absent or not 0x11; for
			// example, mask 0x02 with result 0x01 gives true.
			boolean iSInSid = false;
			if (0x11 != (modelMask & 0xFF)) { // 读卡模式为 0x11 时不设置 iSInSid
				if ((cardResultType == null) || 0x11 != (cardResultType & 0xFF)) {
					iSInSid = true;
				}
			}

			RFCardType rfType = null;
			// A result type of null or 0x01, or any value other than 0x14, 0x24 and 0x44, leaves
			// the contactless card type null.
			if (cardResultType != null && 0x01 != cardResultType) {
				if (0x14 == cardResultType) {
					rfType = RFCardType.ACARD;
				} else if (0x24 == cardResultType) {
					rfType = RFCardType.BCARD;
				} else if (0x44 == cardResultType) {
					rfType = RFCardType.M1CARD;
				}
			}

			return new CardSearchResult(cardModel.toArray(new CommonCardType[cardModel.size()]), rfType, iSInSid, snr);
		} catch (Exception e) {
		}
		return null;
	}

	public ModuleType[] getModuleTypes() {
		List<ModuleType> moduleTypes = new ArrayList<ModuleType>();
		if ((modelMask & 0x01) != 0) {// 磁卡模式
			moduleTypes.add(ModuleType.COMMON_SWIPER);
		} else if ((modelMask & 0x02) != 0) {// 接触卡模式
			moduleTypes.add(ModuleType.COMMON_ICCARDREADER);
		} else if ((modelMask & 0x04) != 0) {// 非接卡模式
			moduleTypes.add(ModuleType.COMMON_RFCARDREADER);
		}
		return moduleTypes.toArray(new ModuleType[moduleTypes.size()]);
	}

}
