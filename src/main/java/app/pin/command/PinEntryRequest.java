/*
 * Builds the payload 0x1A 0x19 command, annotated with target ReadCardPinResultA. It is a
 * cancelable PIN request with no PIN length, additional-input or display fields. The constructor
 * selects the key bytes from the KeyDataSource, converts the account according to
 * accountInputType, and stores pinInPutmassage as pinInput. createRequest supplies a new
 * DeviceAdapter.
 */
package app.pin.command;

import com.newland.me.message.pin.ReadCardPinResultA;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.dispatch.AbstractCancelable;

import app.device.protocol.Channel2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import devicecompat.DeviceAdapter;
import keydata.KeyDataSource;
import util.ByteUtils;

import codec.ByteArrayType;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

@TypeMapping(payload = { 0x1A, 0x19 }, target = ReadCardPinResultA.class)
public class PinEntryRequest extends AbstractCancelable {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "密钥索引", type = IntCodec.class)
	public int keyIndex;
	@FieldSpec(offset = 1, length = 1, slot = 1, label = "密钥类型", type = KeyManageTypeCodec.class)
	public KeyManageType keyType;
	@FieldSpec(offset = 2, length = 1, slot = 1, label = "主账号指示位", type = AccountInputTypeMap.class)
	public AccountInputType accountInputType;
	// This account field declares no slot, mode or flags, unlike the account fields of the other
	// two PIN requests.
	@FieldSpec(offset = 3, length = 20, label = "主账号/主账号哈希值", type = ByteArrayType.class)
	public byte[] account;
	@FieldSpec(offset = 4, length = 24, label = "密钥", type = ByteArrayType.class)
	public byte[] key;
	@FieldSpec(offset = 5, length = 14, label = "输入密码", type = ByteArrayType.class)
	public byte[] pinInput;

	public PinEntryRequest(KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType accountInputType,
                           String account, byte[] pinInPutmassage) {
		// The key index is always read. The ciphertext is sent only when hasEncryptedKey() is
		// true, and an empty array otherwise.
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
		// Only USE_ACCT_HASH hashes the account; the other accepted types send String.getBytes()
		// in the platform default charset, and those throw NullPointerException on a null
		// account, except UNUSE_ACCOUNT.
		if (accountInputType == AccountInputType.USE_ACCOUNT) {
			this.account = account.getBytes();
		} else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
			this.account = ByteUtils.hashAccount(account);
		} else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
			// 不需要
			this.account = account == null ? new byte[0] : account.getBytes();
		} else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
			this.account = account.getBytes();
		} else if (accountInputType == AccountInputType.PINBLOCK) {
			this.account = account.getBytes();
		} else {
			// A null accountInputType also ends here, because every check above compares with ==;
			// it throws code -100.
			throw new DeviceRTException(-100, "not support account input type!");
		}
		// The array reference is stored, so later changes the caller makes to it show up in the
		// request.
		this.pinInput = pinInPutmassage;
	}

	@Override
	public Channel2 createRequest() {
		// A new DeviceAdapter is returned on each call.
		return new DeviceAdapter();
	}


}
