/*
 * Builds the request for the payload 0x1A 0x03 command, which is annotated with target
 * PinEncryptResult. Both constructors take the key index and the key ciphertext from a
 * KeyDataSource, and take the data and IV from the caller. They store these in fields whose
 * FieldSpec annotations set each field's offset, length and codec. The first constructor turns an
 * EncryptType into its one-byte code through EncryptTypeMap, while the second takes that byte
 * directly.
 */
package app.pin.command;

import com.newland.me.message.pin.PinEncryptResult;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import keydata.KeyDataSource;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;

@TypeMapping(payload = { 0x1A, 0x03 }, target = PinEncryptResult.class)
public class EncryptRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "密钥索引", type = IntCodec.class)
	public int keyIndex;
	@FieldSpec(offset = 1, length = 1, slot = 1, label = "加密模式", type = ByteCodec.class)
	public byte encryptMode;
	@FieldSpec(offset = 2, length = 1024, label = "待加密/验密数据", type = ByteArrayType.class)
	public byte[] dataToEncrypt;
	@FieldSpec(offset = 3, length = 24, label = "(加密密钥)密文", type = ByteArrayType.class)
	public byte[] encryptedKey;
	@FieldSpec(offset = 4, length = 8, slot = 8, label = "CBC的初始值", type = ByteArrayType.class)
	public byte[] initialVector;

	// Both constructors create this mapper, but only the EncryptType overload uses it.
	public EncryptTypeMap encryptTypeMapper;

	public EncryptRequest(KeyDataSource keyDataSource, EncryptType encryptMode, byte[] dataToEncrypt,
                          byte[] initialVector) {
		encryptTypeMapper = new EncryptTypeMap();
		try {
			// encode returns a byte array, and only its first byte is kept, matching the one-byte
			// codes in EncryptTypeMap. If encode throws, the stack trace is printed and
			// encryptMode keeps its default of 0, so the request is still built.
			this.encryptMode = encryptTypeMapper.encode(encryptMode)[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.keyIndex = keyDataSource.getKeyIndex();
		this.dataToEncrypt = dataToEncrypt;
		this.encryptedKey = keyDataSource.getEncryptedKey();
		this.initialVector = initialVector;
	}

	// Use this overload when the mode byte is already known; the byte is stored as given, with no
	// lookup in EncryptTypeMap.
	public EncryptRequest(KeyDataSource keyDataSource, byte encryptMode, byte[] dataToEncrypt, byte[] initialVector) {
		encryptTypeMapper = new EncryptTypeMap();
		this.encryptMode = encryptMode;
		this.keyIndex = keyDataSource.getKeyIndex();
		this.dataToEncrypt = dataToEncrypt;
		this.encryptedKey = keyDataSource.getEncryptedKey();
		this.initialVector = initialVector;
	}

}
