/*
 * Builds the payload 0x1A 0x04 command, annotated with target MacKsnResult, to compute a MAC over
 * macData. Each of the four constructors takes the key index from a KeyDataSource. It sends the
 * key ciphertext only when hasEncryptedKey() is true, and an empty array otherwise. The
 * constructors differ in what else they set: keyType, randomIndex and blockFlag keep their field
 * defaults unless a constructor assigns them. Only the BlockPosition overload changes blockFlag,
 * so the other three always send 0x03.
 */
package app.pin.command;

import com.newland.me.message.pin.BlockPosition;
import com.newland.me.message.pin.MacKsnResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import keydata.KeyDataSource;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

@TypeMapping(payload = { 0x1A, 0x04 }, target = MacKsnResult.class)
public class MacCalcRequest extends BaseRequest2 {
	@FieldSpec(offset = 0, length = 1, slot = 1, label = "密钥索引", type = IntCodec.class)
	public int keyIndex;

	@FieldSpec(offset = 1, length = 1, slot = 1, label = "密钥类型", type = KeyManageTypeCodec.class)
	public KeyManageType keyType = KeyManageType.MKSK;
	@FieldSpec(offset = 2, length = 1, slot = 1, label = "MAC算法", type = MacAlgorithmMap.class)
	public MacAlgorithm macAlgorithm;
	@FieldSpec(offset = 3, length = 1, slot = 1, label = "块标志", type = ByteCodec.class)
	public byte blockFlag = 0x03;// 0:初始块 1：中间块 2:结束块 3:单块
	@FieldSpec(offset = 4, length = 1024, label = "MAC数据", type = ByteArrayType.class)
	public byte[] macData;
	@FieldSpec(offset = 5, length = 24, label = "加密密钥密文", type = ByteArrayType.class)
	public byte[] encryptedKey = { 1, 2, 3, 4, 5, 6, 7, 8 };
	// Only the overload that takes randomIndex sets this field; the others leave it null.
	@FieldSpec(offset = 6, length = 2, label = "随机数索引", type = ByteArrayType.class)
	public byte[] randomIndex;

	public MacCalcRequest(MacAlgorithm macAlgorithm, KeyDataSource keyDataSource, byte[] macData) {
		// Both branches read the same key index and differ only in the ciphertext, so a source
		// with no encrypted key yields an empty encryptedKey.
		if (keyDataSource.hasEncryptedKey()) {
			// 加密
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = keyDataSource.getEncryptedKey();
		} else {
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = new byte[0];
		}

		this.macAlgorithm = macAlgorithm;

		this.macData = macData;
	}

	// This is the only constructor that fills randomIndex; blockFlag stays 0x03.
	public MacCalcRequest(MacAlgorithm macAlgorithm, KeyManageType keyType, KeyDataSource keyDataSource, byte[] macData,
                          byte[] randomIndex) {
		if (keyDataSource.hasEncryptedKey()) {
			// 加密
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = keyDataSource.getEncryptedKey();
		} else {
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = new byte[0];
		}

		this.macAlgorithm = macAlgorithm;

		this.macData = macData;

		this.keyType = keyType;
		this.randomIndex = randomIndex;
	}

	public MacCalcRequest(MacAlgorithm macAlgorithm, KeyManageType keyType, KeyDataSource keyDataSource, byte[] macData) {
		if (keyDataSource.hasEncryptedKey()) {
			// 加密
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = keyDataSource.getEncryptedKey();
		} else {
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = new byte[0];
		}

		this.macAlgorithm = macAlgorithm;

		this.macData = macData;

		this.keyType = keyType;
	}

	public MacCalcRequest(BlockPosition retry, MacAlgorithm macAlgorithm, KeyManageType keyType,
                          KeyDataSource keyDataSource, byte[] macData) {

		// Each position maps to the flag listed on blockFlag, for example NEXT_BLOCK gives 0x01. A
		// null retry throws NullPointerException at the switch, and an unlisted value reaches the
		// default branch. The flag is set before any KeyDataSource call, so a bad position fails
		// before the key is read.
		switch (retry) {
		case FIRST_BLOCK:
			this.blockFlag = 0x00;
			break;
		case NEXT_BLOCK:
			this.blockFlag = 0x01;
			break;
		case LAST_BLOCK:
			this.blockFlag = 0x02;
			break;
		case ONLY_BLOCK:
			this.blockFlag = 0x03;
			break;
		default:
			throw new DeviceInvokeException("illegal argument!" + retry);
		}
		if (keyDataSource.hasEncryptedKey()) {
			// 加密
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = keyDataSource.getEncryptedKey();

		} else {
			// 明文
			this.keyIndex = keyDataSource.getKeyIndex();
			this.encryptedKey = new byte[0];
		}

		this.macAlgorithm = macAlgorithm;

		this.macData = macData;

		this.keyType = keyType;
	}

}
