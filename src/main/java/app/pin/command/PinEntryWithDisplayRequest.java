/*
 * Builds the payload 0x1A 0x01 command, annotated with target PinCypherResult and adapter
 * FunctionKeyResult. It is a cancelable PIN entry that also carries display text, an enter-key
 * switch and a key timeout. The constructor selects the key bytes from the KeyDataSource and
 * converts the account according to accountInputType. It copies the remaining arguments into
 * fields with different names. createRequest returns a new DeviceAdapter on each call.
 */
package app.pin.command;

import com.newland.me.message.pin.FunctionKeyResult;
import com.newland.me.message.pin.PinCypherResult;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.dispatch.AbstractCancelable;
import com.newland.mtypex.result.Side;

import app.device.protocol.Channel2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import devicecompat.DeviceAdapter;
import keydata.KeyDataSource;
import util.ByteUtils;

import codec.BooleanCodec;
import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

@TypeMapping(payload = { 0x1A, 0x01 }, adapter = FunctionKeyResult.class, target = PinCypherResult.class)
public class PinEntryWithDisplayRequest extends AbstractCancelable {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "密钥索引", type = IntCodec.class)
	public int keyIndex;
	@FieldSpec(offset = 1, length = 1, slot = 1, label = "密钥类型", type = KeyManageTypeCodec.class)
	public KeyManageType keyType;
	@FieldSpec(offset = 2, length = 1, slot = 1, label = "主账号指示位", type = AccountInputTypeMap.class)
	public AccountInputType accountInputType;
	@FieldSpec(offset = 3, length = 20, slot = 20, mode = Side.RIGHT, label = "主账号/主账号哈希值", type = ByteArrayType.class, flags = 0x46)
	public byte[] account;
	@FieldSpec(offset = 4, length = 24, label = "密钥", type = ByteArrayType.class)
	public byte[] key;
	@FieldSpec(offset = 5, length = 1, slot = 1, label = "输入密码的最大长度", type = IntCodec.class)
	public int maxPinLength;

	@FieldSpec(offset = 6, slot = 10, length = 10, mode = Side.RIGHT, label = "加密附加输入", type = ByteArrayType.class)
	public byte[] additionalEncryptInput;

	// This is sent as a single byte through BooleanCodec.
	@FieldSpec(offset = 7, length = 1, slot = 1, label = "是否启用回车键", type = BooleanCodec.class)
	public boolean enterKeyEnabled;
	// keyTimeout is an int, but its FieldSpec gives it a length of 1 through IntCodec.
	@FieldSpec(offset = 8, length = 1, slot = 1, label = "按键超时", type = IntCodec.class)
	public int keyTimeout;

	// The text goes through DisplayStringCodec with length 64, the same codec PublicKeyLoadRequest
	// uses for its publicKeyLength string.
	@FieldSpec(offset = 9, length = 64, label = "显示数据", type = DisplayStringCodec.class)
	public String displayText;

	// The parameters map to fields with different names: maxPinInPutlen becomes maxPinLength,
	// showText becomes displayText, and timeOuttime becomes keyTimeout.
	public PinEntryWithDisplayRequest(KeyDataSource keyDataSource, KeyManageType keyType,
                                      AccountInputType accountInputType, String account, int maxPinInPutlen, byte[] additionalEncryptInput,
                                      boolean enterKeyEnabled, String showText, int timeOuttime) {
		// The key index is always taken from the source. The ciphertext is used only when
		// hasEncryptedKey() is true, and an empty array otherwise.
		if (keyDataSource.hasEncryptedKey()) {
			// 加密
			this.keyIndex = keyDataSource.getKeyIndex();
			this.key = keyDataSource.getEncryptedKey();
		} else {
			this.keyIndex = keyDataSource.getKeyIndex();
			this.key = new byte[0];
		}
		this.keyType = keyType;
		this.accountInputType = accountInputType;
		// PINBLOCK is not accepted here, unlike the other two PIN requests. Only USE_ACCT_HASH is
		// hashed; the other branches use getBytes() and, except UNUSE_ACCOUNT, fail on a null account.
		if (accountInputType == AccountInputType.USE_ACCOUNT) {
			this.account = account.getBytes();
		} else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
			this.account = ByteUtils.hashAccount(account);
		} else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
			// 不需要
			this.account = account == null ? new byte[0] : account.getBytes();
		} else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
			this.account = account.getBytes();
		} else {
			// PINBLOCK, any other unlisted type and a null accountInputType all reach this branch
			// and throw code -100.
			throw new DeviceRTException(-100, "not support account input type!");
		}
		this.maxPinLength = maxPinInPutlen;// 最大长度
		this.additionalEncryptInput = additionalEncryptInput;
		this.enterKeyEnabled = enterKeyEnabled;// 是否启用回车键
		this.keyTimeout = timeOuttime;
		// All three values are stored as passed, with no range check on keyTimeout or the PIN
		// length.
		this.displayText = showText;
	}

	@Override
	public Channel2 createRequest() {
		// A new DeviceAdapter is created on each call.
		return new DeviceAdapter();
	}


}
