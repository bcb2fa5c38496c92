/*
 * Holds the parameters of a PIN entry request as public fields. Each field's FieldSpec gives an
 * offset, length and codec that place it in the request sent to the device, and TypeMapping links
 * the class to a reply type and an adapter type. Both constructors take the key index and key
 * bytes from a KeyDataSource and convert the account string according to the account input type.
 * The longer constructor also accepts more account types, key sounds from a listener, peripheral
 * monitor bits and a PIN length control block. Fields it does not set keep their defaults: every
 * key sound on and monitoring disabled. createRequest returns a new DeviceAdapter as the channel.
 */
package pin;

import com.newland.me.pin.FunctionKeyResult;
import com.newland.me.pin.PinEncryptLongReply;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeySoundType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.AbstractCancelable;
import app.device.protocol.Channel2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import devicecompat.DeviceAdapter;
import keydata.KeyDataSource;
import pinpad.PinInputListener;
import util.ByteUtils;
import codec.ByteArrayType;
import app.pin.command.AccountInputTypeMap;
import codec.DisplayStringCodec;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

/**
 * <pre>
 *
 * 密码输入请求配置。
 *
 * <p>
 * 创建密码输入请求配置时，必须指定密钥的来源，账号类型，密码最大长度以及输入超时时间。
 *
 */
@TypeMapping(payload = {
        0x1a, 0x01 }, target = PinEncryptLongReply.class, adapter = FunctionKeyResult.class)
public class PinEntryConfig extends AbstractCancelable {
	
	// Bit that toMonitorFlags sets when SWIPER is among the monitors. The bits are combined with
	// OR, so SWIPER together with ICCARD gives 0x03.
	public static final int SWIPER_FLAG = 0x01;
	
	public static final int ICCARD_FLAG = 0x02;
	
	// Top bit of the one-byte monitor field. CHECK_TRACK together with SWIPER gives 0x81.
	public static final int CHECK_TRACK_FLAG = 0x80;
	/**
	 * 失能外设
	 */
	public static final int DISABLE_FLAG = 0x00;

    /**
     * 展示指定的文本
     */
    @FieldSpec(label = "显示数据", offset = 9, length = 64, type = DisplayStringCodec.class)
    public String displayText;

    /**
     * 密钥
     */
    @FieldSpec(label = "密钥", offset = 4, length = 24, type = ByteArrayType.class)
    public byte[] keyData;

    /**
     * 密钥索引
     */
    @FieldSpec(label = "密钥索引", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int keyIndex;

    /**
     * 密钥类型
     */
    @FieldSpec(label = "密钥类型", offset = 1, length = 1, slot = 1, type = KeyManageTypeCodec.class)
    public KeyManageType keyManageType;

    /**
     * 账号数据（主账号或者主账号的哈希值，取决于{@link PinEntryConfig#accountInputType}）
     */
    @FieldSpec(label = "主账号/主账号哈希值", offset = 3, length = 20, slot = 20, flags = 70, mode = Side.RIGHT, type = ByteArrayType.class)
    public byte[] accountData;

    /**
     * 账号输入类型
     */
    @FieldSpec(label = "主账号指示位", offset = 2, length = 1, slot = 1, type = AccountInputTypeMap.class)
    public AccountInputType accountInputType;

    /**
     * 最大密码位数
     */
    @FieldSpec(label = "输入密码的最大长度", offset = 5, length = 1, slot = 1, type = IntCodec.class)
    public int maxPinLength;

    /**
     * 加密附加输入
     */
    @FieldSpec(label = "加密附加输入", offset = 6, length = 10, slot = 10, mode = Side.RIGHT, type = ByteArrayType.class)
    public byte[] appendData;

    /**
     * 是否启用回车键
     */
    @FieldSpec(label = "是否启用回车键", offset = 7, length = 1, slot = 1, type = PinConfirmTypeSpec.class)
    public PinConfirmType pinConfirmType;

    /**
     * 键盘输入超时时间
     */
    @FieldSpec(label = "按键超时", offset = 8, length = 1, slot = 1, type = IntCodec.class)
    public int keyTimeout;

    /**
     * 数字键声音
     */
    @FieldSpec(label = "数字键声音", offset = 10, length = 1, slot = 1, type = NumKeySoundSpec.class)
    public KeySoundType.NumKeySound numKeySound = KeySoundType.NumKeySound.TURNON_KEYSOUND;

    /**
     * *键声音
     */
    @FieldSpec(label = "*键声音", offset = 11, length = 1, slot = 1, type = StarKeySoundSpec.class)
    public KeySoundType.StarKeySound starKeySound = KeySoundType.StarKeySound.TURNON_KEYSOUND;

    /**
     * #键声音
     */
    @FieldSpec(label = "#键声音", offset = 12, length = 1, slot = 1, type = PoundKeySoundSpec.class)
    public KeySoundType.PoundKeySound poundKeySound = KeySoundType.PoundKeySound.TURNON_KEYSOUND;

    /**
     * 取消键音
     */
    @FieldSpec(label = "取消键声音", offset = 13, length = 1, slot = 1, type = CancelKeySoundSpec.class)
    public KeySoundType.CancelKeySound cancelKeySound = KeySoundType.CancelKeySound.TURNON_KEYSOUND;

    /**
     * 退格键音
     */
    @FieldSpec(label = "退格键声音", offset = 14, length = 1, slot = 1, type = BackspaceKeySoundSpec.class)
    public KeySoundType.BackspaceKeySound backspaceKeySound = KeySoundType.BackspaceKeySound.TURNON_KEYSOUND;

    /**
     * 确认键音
     */
    @FieldSpec(label = "确认键声音", offset = 15, length = 1, slot = 1, type = EnterKeySoundSpec.class)
    public KeySoundType.EnterKeySound enterKeySound = KeySoundType.EnterKeySound.TURNON_KEYSOUND;


    /**
     * 外设监听标志
     */
    @FieldSpec(label = "外设监听功能", offset = 16, length = 1, slot = 1, type = IntCodec.class)
    public int monitorFlags = DISABLE_FLAG;


    // PIN长度控制字段，长度20
    @FieldSpec(label = "密码长度控制", offset = 17, length = 20, type = ByteArrayType.class)
    public byte[] pinLengthControl;


    /**
     * 创建密码输入请求
     *
     * @param keySource      密钥来源
     * @param keyManageType  密钥类型
     * @param accountType    账号输入类型
     * @param accountData    输入的主账号或者主账号的哈希值
     * @param maxPinLength   输入的密码的最大长度
     * @param appendData     加密附加输入
     * @param pinConfirmType 是否启用回车键
     * @param displayText    显示数据
     * @param keyTimeout     按键超时
     */
    public PinEntryConfig(KeyDataSource keySource,
                          KeyManageType keyManageType,
                          AccountInputType accountType,
                          String accountData,
                          int maxPinLength,
                          byte[] appendData,
                          PinConfirmType pinConfirmType,
                          String displayText,
                          int keyTimeout) {
        // 密钥来源未携带密钥数据时使用空密钥
        if (keySource.hasEncryptedKey()) {
            // Both branches read the same key index and differ only in keyData. It becomes an
            // empty array when the source has no encrypted key.
            this.keyIndex = keySource.getKeyIndex();
            this.keyData = keySource.getEncryptedKey();
        } else {
            this.keyIndex = keySource.getKeyIndex();
            this.keyData = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountType;

        // USE_ACCOUNT stores the string's bytes in the platform default charset, and USE_ACCT_HASH
        // converts the string with ByteUtils.hexToBytes. A null string makes getBytes throw
        // NullPointerException.
        if (accountType == AccountInputType.USE_ACCOUNT) {
            this.accountData = accountData.getBytes();
        } else if (accountType == AccountInputType.USE_ACCT_HASH) {
            this.accountData = ByteUtils.hexToBytes(accountData);
        } else {
            // This constructor accepts only the two account types above. Any other type, including
            // null, ends here with DeviceRTException code -100.
            throw new DeviceRTException(-100, "not support account input type!");
        }

        // These values are stored as given, with no range check, so appendData keeps the caller's
        // array reference.
        this.maxPinLength = maxPinLength;
        this.appendData = appendData;
        this.pinConfirmType = pinConfirmType;
        this.keyTimeout = keyTimeout;
        this.displayText = displayText;
    }

    // Sets one bit per monitor with OR, so repeated entries change nothing and an empty array
    // gives 0. DISABLE adds no bit, so {DISABLE} gives 0, the same as DISABLE_FLAG. For example,
    // {SWIPER, CHECK_TRACK} gives 0x01 | 0x80 = 0x81. Any other enum constant throws
    // IllegalArgumentException, and a null element makes the switch throw NullPointerException.
    private int toMonitorFlags(PeripheralMonitor[] monitors) {
        int flag = 0;
        for (PeripheralMonitor monitor : monitors) {
            switch (monitor) {
                case SWIPER:
                    flag |= SWIPER_FLAG;
                    break;
                case ICCARD:
                    flag |= ICCARD_FLAG;
                    break;
                case CHECK_TRACK:
                    flag |= CHECK_TRACK_FLAG;
                    break;
                case DISABLE:
                    break;
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        // The mask keeps the result within the one-byte monitor field. With the bits defined above
        // the largest value is 0x83.
        return flag & 0xff;
    }

    // Returns a new DeviceAdapter on every call, typed as Channel2.
    @Override
    public Channel2 createRequest() {
        return new DeviceAdapter();
    }

    // Same key and account handling as the shorter constructor, but it also accepts UNUSE_ACCOUNT
    // and THREE_DIMENSIONS. It additionally sets key sounds, monitor flags and the PIN length
    // control block.
    public PinEntryConfig(KeyDataSource keySource,
                          KeyManageType keyManageType,
                          AccountInputType accountType,
                          String accountData,
                          int maxPinLength,
                          byte[] appendData,
                          PinConfirmType pinConfirmType,
                          String displayText,
                          int keyTimeout,
                          PinInputListener pinInputListener,
                          PeripheralMonitor[] peripheralMonitors,
                          byte[] pinLengthControl) {

        // 密钥来源未携带密钥数据时使用空密钥
        if (keySource.hasEncryptedKey()) {
            this.keyIndex = keySource.getKeyIndex();
            this.keyData = keySource.getEncryptedKey();
        } else {
            this.keyIndex = keySource.getKeyIndex();
            this.keyData = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountType;

        if (accountType == AccountInputType.USE_ACCOUNT) {
            this.accountData = accountData.getBytes();
        } else if (accountType == AccountInputType.USE_ACCT_HASH) {
            this.accountData = ByteUtils.hexToBytes(accountData);
        } else if (accountType == AccountInputType.UNUSE_ACCOUNT) {
            // UNUSE_ACCOUNT accepts a null account string and stores an empty array.
            // THREE_DIMENSIONS calls getBytes directly, like USE_ACCOUNT, so it needs a non-null
            // string.
            this.accountData = accountData == null ? new byte[0] : accountData.getBytes();
        } else if (accountType == AccountInputType.THREE_DIMENSIONS) {
            this.accountData = accountData.getBytes();
        } else {
            // Reached for null or any type not listed, with error code -100.
            throw new DeviceRTException(-100, "not support account input type!");
        }

        this.maxPinLength = maxPinLength;
        this.appendData = appendData;
        this.pinConfirmType = pinConfirmType;
        this.keyTimeout = keyTimeout;
        this.displayText = displayText;

        // With no listener the six key sounds keep their TURNON_KEYSOUND defaults. With a
        // listener, each sound is replaced by whatever its getter returns.
        if (pinInputListener != null) {
            this.numKeySound = pinInputListener.getNumKeySound();
            this.starKeySound = pinInputListener.getStarKeySound();
            this.poundKeySound = pinInputListener.getPoundKeySound();
            this.cancelKeySound = pinInputListener.getCancelKeySound();
            this.backspaceKeySound = pinInputListener.getBackspaceKeySound();
            this.enterKeySound = pinInputListener.getEnterKeySound();
        }
        // A null array leaves monitorFlags at DISABLE_FLAG (0). A non-null array replaces it with
        // the combined bits.
        if (peripheralMonitors != null) {
            this.monitorFlags = toMonitorFlags(peripheralMonitors);
        }

        // Stored as given and possibly null. Its FieldSpec declares a 20-byte field at offset 17.
        this.pinLengthControl = pinLengthControl;
    }
}
