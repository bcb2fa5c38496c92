/*
 * Builds the 0xd1 0x05 swipe-with-PIN device request, answered by SwipeDataResponse. Both
 * constructors delegate to populate. The three-argument one sends the fixed mode 0x12 and keeps
 * the all-zero mask. The four-argument one encodes the track read models into mode bits and can
 * replace the mask. populate fills the key, the mode, the mask, the key-management code and then
 * the algorithm fields.
 */
package terminal.pinswipe;

import com.newland.me.swiper.SwipeDataResponse;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import pinrequest.KeyRequestParams;
import keydata.KeyDataSource;

@TypeMapping(payload = { (byte) 0xd1, 0x05 }, target = SwipeDataResponse.class)
public class SwipePinRequest extends BaseRequest2 {

	// One bit per track, ORed into the mode byte by encodeReadModel.
	public static final int TRACK1_FLAG = 0x01;
	public static final int TRACK2_FLAG = 0x02;
	public static final int TRACK3_FLAG = 0x04;

	// Sent when populate gets mode_type true. It equals 18, the OnlinePinRequest default.
	public static final int DEFAULT_MODE = 0x12;
	
	@FieldSpec(slot = 1, offset = 0, length = 1, type = IntCodec.class, label = "公钥索引")
	public int keyManageType;

	@FieldSpec(slot = 1, offset = 1, length = 1, type = ByteCodec.class, label = "模式")
	public byte mode;

	@FieldSpec(slot = 10, offset = 2, length = 10, type = ByteArrayType.class, label = "主账号屏蔽掩码")
	public byte[] maskedPan = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	@FieldSpec(slot = 1, offset = 3, length = 1, type = IntCodec.class, label = "加密算法标识")
	public int algorithmId;

	@FieldSpec(slot = 1, offset = 4, length = 1, type = IntCodec.class, label = "密钥索引")
	public int keyIndex;

	@FieldSpec(offset = 5, length = 24, type = ByteArrayType.class, label = "密钥")
	public byte[] key;

	@FieldSpec(slot = 8, offset = 6, length = 8, flags = 0, mode = Side.RIGHT, type = ByteArrayType.class, label = "随机数(或金额)")
	public byte[] randomNumber;

	@FieldSpec(slot = 12, offset = 7, length = 12, flags = 0, mode = Side.RIGHT, type = ByteArrayType.class, label = "平台流水号")
	public byte[] platformSerial;

	@FieldSpec(slot = 1, offset = 8, length = 1, type = IntCodec.class, label = "算法模式")
	public int algorithmMode;

	@FieldSpec(offset = 9, length = 256, type = ByteArrayType.class, label = "附加信息")
	public byte[] extraInfo;

	public SwipePinRequest(SwiperReadModel[] mode, KeyDataSource key, KeyRequestParams algorithm) {
		super();
		// Passes null for the mask, so the default zero mask stays.
		populate(true, mode, key, null, algorithm);
	}

	// ORs one flag per listed read model, so repeated models leave the bits unchanged. Example:
	// first and third track give 0x01 | 0x04 = 0x05. An empty array gives 0, and any other model
	// throws IllegalArgumentException.
	private byte encodeReadModel(SwiperReadModel[] mode) {
		int modeVal = 0;
		for (SwiperReadModel readModel : mode) {
			switch (readModel) {
				case READ_FIRST_TRACK:
					modeVal |= TRACK1_FLAG;
					break;
				case READ_SECOND_TRACK:
					modeVal |= TRACK2_FLAG;
					break;
				case READ_THIRD_TRACK:
					modeVal |= TRACK3_FLAG;
					break;
				default:
					throw new IllegalArgumentException("not support read model!");
			}
		}
		return (byte) (modeVal & 0xff);
	}
	
	// mode_type 为 true 时使用默认模式，否则按磁道读取模式编码
	public void populate(boolean mode_type, SwiperReadModel[] mode, KeyDataSource key, byte[] maskedPan, KeyRequestParams algorithm) {
		// The key source is read before the algorithm null check, so a null key throws
		// NullPointerException first. Without an encrypted key, an empty key array is sent.
		if (key.hasEncryptedKey()) {
			this.keyIndex = key.getKeyIndex();
			this.key = key.getEncryptedKey();
		} else {
			this.keyIndex = key.getKeyIndex();
			this.key = new byte[] {};
		}

		// With mode_type true the read-model array is never read and may be null. Otherwise a null
		// array throws NullPointerException in the encoding loop.
		this.mode = mode_type ? (byte) DEFAULT_MODE :  this.encodeReadModel(mode);
		
		if (maskedPan != null) {
			this.maskedPan = maskedPan;
		}
		// Key, mode and mask are already set when this throws. From a constructor, the half-filled
		// object is simply never returned.
		if(algorithm == null) {
			throw new IllegalArgumentException("ALGORITHM IS NULL!");
		}
		// Wire codes: MKSK becomes 0xFF, DUKPT 0x01 and FIXED 0x02. Any other type throws.
		switch (algorithm.getKeyManageType()) {
			case MKSK:
				this.keyManageType = KeyManageCodes.MKSK_CODE;
				break;
			case DUKPT:
				this.keyManageType = KeyManageCodes.DUKPT_CODE;
				break;
			case FIXED:
				this.keyManageType = KeyManageCodes.FIXED_CODE;
				break;
			default:
				throw new IllegalArgumentException("KEYMANAGETYPE IS NULL!");
		}

		this.algorithmId = algorithm.getIndex();
		this.randomNumber = algorithm.getEncryptedPin();
		this.platformSerial = algorithm.getMacData();
		// The algorithm mode byte comes from the parameters' length getter. The encrypted PIN
		// fills randomNumber and the MAC data fills platformSerial.
		this.algorithmMode = algorithm.getLength();
		this.extraInfo = algorithm.getSessionKey();
	}

	// Sends read-model bits instead of the default mode. A null maskedPan keeps the zero mask.
	public SwipePinRequest(SwiperReadModel[] mode, KeyDataSource key, byte[] maskedPan, KeyRequestParams algorithm) {
		super();
		populate(false, mode, key, maskedPan, algorithm);
	}
}
