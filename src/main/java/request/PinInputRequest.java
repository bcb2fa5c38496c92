package request;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import app.device.protocol.Channel2;
import app.pin.command.AccountInputTypeMap;
import codec.BooleanCodec;
import codec.KeyManageTypeCodec;
import com.newland.me.device.pin.PinBlockResult;
import com.newland.me.device.pin.ReturnKeyInfo;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.dispatch.AbstractCancelable;
import devicecompat.DeviceAdapter;
import keydata.KeyDataSource;

/**
 * PIN entry on the external PIN pad (1F 05): PIN key index, key management, how the account joins
 * the block, the account, the key where it is sent encrypted, the longest PIN, data to mix in,
 * whether digits show, the timeout in seconds and a flag. Keys pressed come back as ReturnKeyInfo
 * while the entry goes on.
 */
@TypeMapping(payload = {0x1F, 0x05}, target = PinBlockResult.class, adapter = ReturnKeyInfo.class)
public class PinInputRequest extends AbstractCancelable {
    @FieldSpec(label = "密钥索引", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int keyIndex;
    @FieldSpec(label = "密钥管理", offset = 1, length = 1, slot = 1, type = KeyManageTypeCodec.class)
    public KeyManageType keyManageType;
    @FieldSpec(label = "账号方式", offset = 2, length = 1, slot = 1, type = AccountInputTypeMap.class)
    public AccountInputType inputType;
    @FieldSpec(label = "账号", offset = 3, length = 20, type = ByteArrayType.class)
    public byte[] account;
    @FieldSpec(label = "密钥", offset = 4, length = 24, type = ByteArrayType.class)
    public byte[] key;
    @FieldSpec(label = "最大长度", offset = 5, length = 1, slot = 1, type = IntCodec.class)
    public int maxLength;
    @FieldSpec(label = "附加数据", offset = 6, length = 16, type = ByteArrayType.class)
    public byte[] extra;
    @FieldSpec(label = "明文显示", offset = 7, length = 1, slot = 1, type = BooleanCodec.class)
    public boolean visible;
    @FieldSpec(label = "超时时间", offset = 8, length = 1, slot = 1, type = IntCodec.class)
    public int timeout;
    @FieldSpec(label = "标志", offset = 9, length = 1, slot = 1, type = IntCodec.class)
    public int flag;

    public PinInputRequest(KeyDataSource keySource, KeyManageType keyManageType, AccountInputType inputType, String cardNo,
                           int maxLength, byte[] extra, boolean visible, int timeout, int flag) {
        this.keyIndex = keySource.getKeyIndex();
        this.key = keySource.hasEncryptedKey() ? keySource.getEncryptedKey() : new byte[0];
        this.keyManageType = keyManageType;
        this.inputType = inputType;
        this.account = cardNo == null ? new byte[0] : cardNo.getBytes();
        this.maxLength = maxLength;
        this.extra = extra;
        this.visible = visible;
        this.timeout = timeout;
        this.flag = flag;
    }

    /** The entry is ended on the terminal with the cancel request. */
    @Override
    public Channel2 createRequest() {
        return new DeviceAdapter();
    }

    public void cancel() {
        onFinished();
    }
}
