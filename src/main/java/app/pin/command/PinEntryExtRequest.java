/*
 * Builds the payload 0x1A 0x16 command, annotated with target ReadCardPinResultB, as a cancelable
 * request. The constructor picks the key bytes from the KeyDataSource and turns the account string
 * into bytes according to accountInputType. It stores the maximum PIN length, the additional input
 * and pinInput as given. createRequest returns a new DeviceAdapter on each call.
 */
package app.pin.command;

import com.newland.me.message.pin.ReadCardPinResultB;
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
import codec.ByteArrayType;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

@TypeMapping(payload = { 0x1A, 0x16 }, target = ReadCardPinResultB.class)
public class PinEntryExtRequest extends AbstractCancelable {

	@FieldSpec(offset = 0, length = 1, slot = 1, label = "密钥索引", type = IntCodec.class)
	public int keyIndex;
	@FieldSpec(offset = 1, length = 1, slot = 1, label = "密钥类型", type = KeyManageTypeCodec.class)
	public KeyManageType keyType;
	@FieldSpec(offset = 2, length = 1, slot = 1, label = "主账号指示位", type = AccountInputTypeMap.class)
	public AccountInputType accountInputType;
	// Length and slot are 20, with mode Side.RIGHT and flags 0x46, as in
	// PinEntryWithDisplayRequest. PinEntryRequest declares only a length of 20 for its account
	// field.
	@FieldSpec(offset = 3, length = 20, slot = 20, mode = Side.RIGHT, label = "主账号/主账号哈希值", type = ByteArrayType.class, flags = 0x46)
	public byte[] account;
	@FieldSpec(offset = 4, length = 24, label = "密钥", type = ByteArrayType.class)
	public byte[] key;
	@FieldSpec(offset = 5, length = 1, slot = 1, label = "输入密码的最大长度", type = IntCodec.class)
	public int maxPinLength;

	@FieldSpec(offset = 6, slot = 10, length = 10, mode = Side.RIGHT, label = "加密附加输入", type = ByteArrayType.class)
	public byte[] additionalEncryptInput;
	@FieldSpec(offset = 7, length = 14, label = "输入密码", type = ByteArrayType.class)
	public byte[] pinInput;

	public PinEntryExtRequest(KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType accountInputType,
                              String account, byte[] pinInPutmassage, int maxPinLength, byte[] additionalEncryptInput, byte[] pinInput) {
		// The key index always comes from the source, and the ciphertext is used only when
		// hasEncryptedKey() is true; otherwise an empty array is sent.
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
		// Only USE_ACCT_HASH is hashed; the other branches send getBytes() in the default charset
		// and, except UNUSE_ACCOUNT, throw NullPointerException if account is null.
		if (accountInputType == AccountInputType.USE_ACCOUNT) {
			this.account = account.getBytes();
		} else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
			this.account =ByteUtils.hashAccount(account);
		} else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
			// 不需要
			this.account = account == null ? new byte[0] : account.getBytes();
		} else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
			this.account = account.getBytes();
		} else if (accountInputType == AccountInputType.PINBLOCK) {
			this.account = account.getBytes();
		} else {
			// This branch is reached by any unlisted type, and also by a null accountInputType,
			// since none of the == checks match null; it throws code -100.
			throw new DeviceRTException(-100, "not support account input type!");
		}
		this.maxPinLength = maxPinLength;// 最大长度
		this.additionalEncryptInput = additionalEncryptInput;
		// Only the array references are stored here, so later changes the caller makes to these
		// arrays show up in the request.
		this.pinInput = pinInput;
	}

	@Override
	public Channel2 createRequest() {
		// A fresh DeviceAdapter is created on every call; the request keeps no reference to it.
		return new DeviceAdapter();
	}


}
