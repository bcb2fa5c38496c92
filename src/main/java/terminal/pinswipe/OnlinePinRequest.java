/*
 * Builds the 0xd1 0x07 online-PIN device request, whose reply maps to OnlinePinResult. The
 * constructor fills the annotated fields from the two track strings, a key data source and the
 * algorithm parameters. Each FieldSpec gives its field's offset, length and codec.
 */
package terminal.pinswipe;

import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.DisplayStringCodec;
import codec.IntCodec;
import pinrequest.KeyRequestParams;
import keydata.KeyDataSource;

@TypeMapping(payload = { (byte) 0xd1, 0x07 }, target = OnlinePinResult.class)
public class OnlinePinRequest extends BaseRequest2 {

	// 18 is 0x12, the same default mode value that SwipePinRequest uses.
	public static final int DEFAULT_MODE = 18;
	@FieldSpec(slot = 1, offset = 0, length = 1, type = IntCodec.class, label = "公钥索引")
	public int publicKeyIndex;

	@FieldSpec(slot = 1, offset = 1, length = 1, type = ByteCodec.class, label = "模式")
	public byte mode = DEFAULT_MODE;

	@FieldSpec(offset = 2, length = 256, type = DisplayStringCodec.class, label = "二磁道数据")
	public String track2Data;

	@FieldSpec(offset = 3, length = 256, type = DisplayStringCodec.class, label = "三磁道数据")
	public String track3Data;

	@FieldSpec(slot = 1, offset = 4, length = 1, type = IntCodec.class, label = "加密算法标识")
	public int algorithmId;

	@FieldSpec(slot = 1, offset = 5, length = 1, type = IntCodec.class, label = "密钥索引")
	public int keyIndex;

	@FieldSpec(offset = 6, length = 24, type = ByteArrayType.class, label = "密钥")
	public byte[] key;

	@FieldSpec(slot = 8, offset = 7, length = 8, flags = 0, mode = Side.RIGHT, type = ByteArrayType.class, label = "随机数(或金额)")
	public byte[] randomNumber;

	@FieldSpec(slot = 12, offset = 8, length = 12, flags = 0, mode = Side.RIGHT, type = ByteArrayType.class, label = "平台流水号")
	public byte[] platformSerial;

	@FieldSpec(offset = 9, length = 256, type = ByteArrayType.class, label = "附加信息")
	public byte[] extraInfo;

	public OnlinePinRequest(String track2Data, String track3Data, KeyDataSource key, KeyRequestParams algorithm) {
		super();
		// Both branches take the key index. Without an encrypted key, an empty array goes into the
		// key field. A null key source throws NullPointerException here, before the algorithm
		// check runs.
		if (key.hasEncryptedKey()) {
			this.keyIndex = key.getKeyIndex();
			this.key = key.getEncryptedKey();
		} else {
			this.keyIndex = key.getKeyIndex();
			this.key = new byte[] {};
		}

		if(algorithm == null) {
			throw new IllegalArgumentException("ALGORITHM IS NULL!");
		}

		// Maps the key-management type to its wire code: MKSK to 0xFF, DUKPT to 0x01 and FIXED to
		// 0x02. Any other type throws IllegalArgumentException.
		switch (algorithm.getKeyManageType()) {
			case MKSK:
				this.publicKeyIndex = KeyManageCodes.MKSK_CODE;
				break;
			case DUKPT:
				this.publicKeyIndex = KeyManageCodes.DUKPT_CODE;
				break;
			case FIXED:
				this.publicKeyIndex = KeyManageCodes.FIXED_CODE;
				break;
			default:
				throw new IllegalArgumentException("KEYMANAGETYPE IS UNSUPPORT!");
		}

		this.track2Data = track2Data;
		this.track3Data = track3Data;

		// Field names and getters don't line up. The encrypted-PIN getter fills randomNumber, the
		// MAC data fills platformSerial, and the session key fills extraInfo.
		this.algorithmId = algorithm.getIndex();
		this.randomNumber = algorithm.getEncryptedPin();
		this.platformSerial = algorithm.getMacData();
		this.extraInfo = algorithm.getSessionKey();
	}
}
