/*
 * Holds the fields of the payload 0x1A 0x18 command, annotated with target PkLoadResult, to load a
 * public key given as a modulus and an exponent. The constructor copies its seven arguments
 * unchanged, in the same order as the FieldSpec offsets 0 to 6. keyMode is encoded through
 * LoadPKTypeMap.
 */
package app.pin.command;

import com.newland.me.message.pin.PkLoadResult;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.DisplayStringCodec;

@TypeMapping(payload = { 0x1A, 0x18 }, target = PkLoadResult.class)
public class PublicKeyLoadRequest extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "Key模式", type = LoadPKTypeMap.class)
	public LoadPKType keyMode;

	@FieldSpec(offset = 1, length = 1, slot = 1, label = "公钥索引", type = IntCodec.class)
	public int publicKeyIndex;
	// The length is carried as a String through DisplayStringCodec with length and slot 2, not as
	// an int, so the caller supplies its text form.
	@FieldSpec(offset = 2, length = 2, slot = 2, label = "公钥长度", type = DisplayStringCodec.class)
	public String publicKeyLength;

	@FieldSpec(offset = 3, length = 1024, label = "公钥的Module", type = ByteArrayType.class)
	public byte[] publicKeyModulus;

	@FieldSpec(offset = 4, length = 1024, label = "公钥的Exponent", type = ByteArrayType.class)
	public byte[] publicKeyExponent;

	// Here masterKeyIndex is a one-byte array through ByteArrayType; the other requests in this
	// package send their indexes as an int through IntCodec.
	@FieldSpec(offset = 5, length = 1, label = "主密钥索引", type = ByteArrayType.class)
	public byte[] masterKeyIndex;

	@FieldSpec(offset = 6, length = 8, label = "MAC(预留)", type = ByteArrayType.class)
	public byte[] mac;

	public PublicKeyLoadRequest(LoadPKType keyMode, int publicKeyIndex, String publicKeyLength, byte[] publicKeyModulus,
                                byte[] publicKeyExponent, byte[] masterKeyIndex, byte[] mac) {
		this.keyMode = keyMode;
		this.publicKeyIndex = publicKeyIndex;
		this.publicKeyLength = publicKeyLength;
		this.publicKeyModulus = publicKeyModulus;
		this.publicKeyExponent = publicKeyExponent;
		this.masterKeyIndex = masterKeyIndex;
		this.mac = mac;
	}

}
