/*
 * Builds the PIN-entry request sent with payload bytes 0x1A 0x01, whose reply maps to
 * PinEncryptReply with FunctionKeyReply as adapter. Each constructor copies caller inputs into the
 * annotated fields: the key index and, when the key source holds one, its encrypted key; the
 * account as raw or hex-decoded bytes depending on the account input type; then PIN length,
 * timeout, display text and confirm type. Key sounds start switched on and peripheral monitoring
 * at 0; the longer constructor lets a listener override the sounds and packs a monitor array into
 * one flag byte through encodeMonitors. createRequest supplies the channel object.
 */
package pin;

import app.device.protocol.Channel2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.pin.FunctionKeyReply;
import com.newland.me.pin.PinEncryptReply;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeySoundType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.AbstractCancelable;
import devicecompat.DeviceAdapter;
import keydata.KeyDataSource;
import pinpad.PinInputListener;
import util.ByteUtils;
import app.pin.command.AccountInputTypeMap;
import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

@TypeMapping(payload={0x1A, 0x01},target=PinEncryptReply.class,adapter=FunctionKeyReply.class)
public class PinInputCommand extends AbstractCancelable
{
    // Monitor bit values; encodeMonitors ORs the same numbers in as literals, so DISABLE
    // contributes no bit and CHECK_TRACK sets the top bit of the byte.
    public static final int DISABLE_FLAG = 0x00;
    public static final int SWIPER_FLAG	= 0x01;
    public static final int ICCARD_FLAG = 0x02;
    public static final int CHECK_TRACK_FLAG = 0x80;


    // Taken from the key data source in both branches of each constructor, whether or not it holds
    // an encrypted key.
    @FieldSpec(
            offset = 0,
            length = 1,
            label = "密钥索引",
            type = IntCodec.class,
            slot = 1
    )
    public int keyIndex;
    @FieldSpec(
            offset = 1,
            length = 1,
            label = "密钥类型",
            type = KeyManageTypeCodec.class,
            slot = 1
    )
    public KeyManageType keyManageType;
    // Decides how the constructors turn accountInfo into account bytes; an unsupported value makes
    // them throw before the PIN length and later fields are set.
    @FieldSpec(
            offset = 2,
            length = 1,
            label = "主账号指示位",
            type = AccountInputTypeMap.class,
            slot = 1
    )
    public AccountInputType accountInputType;
    // Either accountInfo.getBytes() in the platform default charset, or ByteUtils.hexToBytes
    // output for USE_ACCT_HASH; the longer constructor stores an empty array for UNUSE_ACCOUNT
    // with null accountInfo.
    @FieldSpec(
            offset = 3,
            mode = Side.RIGHT,
            length = 20,
            slot = 20,
            label = "主账号/主账号哈希值",
            type = ByteArrayType.class,
            flags = 70
    )
    public byte[] account;
    // The source's encrypted key, or a zero-length array when hasEncryptedKey() returns false.
    @FieldSpec(
            offset = 4,
            length = 24,
            label = "密钥",
            type = ByteArrayType.class
    )
    public byte[] key;
    @FieldSpec(
            offset = 5,
            length = 1,
            label = "输入密码的最大长度",
            type = IntCodec.class,
            slot = 1
    )
    public int maxPinLength;
    // Stored exactly as passed, so a null or any-length array reaches the codec unchanged.
    @FieldSpec(
            offset = 6,
            length = 10,
            slot = 10,
            label = "加密附加输入",
            mode = Side.RIGHT,
            type = ByteArrayType.class
    )
    public byte[] additionalEncryptData;
    @FieldSpec(
            offset = 7,
            length = 1,
            label = "是否启用回车键",
            type = PinConfirmTypeCodec.class,
            slot = 1
    )
    public PinConfirmType pinConfirmType;
    @FieldSpec(
            offset = 8,
            length = 1,
            label = "按键超时",
            type = IntCodec.class,
            slot = 1
    )
    public int keyTimeout;
    @FieldSpec(
            offset = 9,
            length = 64,
            label = "显示数据",
            type = DisplayStringCodec.class
    )
    public String displayData;
    // The six key-sound fields start as TURNON_KEYSOUND in both constructors; only a non-null
    // PinInputListener in the longer constructor replaces them.
    @FieldSpec(
            offset = 10,
            length = 1,
            label = "数字键声音",
            type = NumKeySoundCodec.class,
            slot = 1
    )
    public KeySoundType.NumKeySound numKeySound;
    @FieldSpec(
            offset = 11,
            length = 1,
            label = "*键声音",
            type = StarKeySoundCodec.class,
            slot = 1
    )
    public KeySoundType.StarKeySound starKeySound;
    @FieldSpec(
            offset = 12,
            length = 1,
            label = "#键声音",
            type = PoundKeySoundCodec.class,
            slot = 1
    )
    public KeySoundType.PoundKeySound poundKeySound;
    @FieldSpec(
            offset = 13,
            length = 1,
            label = "取消键声音",
            type = CancelKeySoundCodec.class,
            slot = 1
    )
    public KeySoundType.CancelKeySound cancelKeySound;
    @FieldSpec(
            offset = 14,
            length = 1,
            label = "退格键声音",
            type = BackspaceKeySoundCodec.class,
            slot = 1
    )
    public KeySoundType.BackspaceKeySound backspaceKeySound;
    @FieldSpec(
            offset = 15,
            length = 1,
            label = "确认键声音",
            type = EnterKeySoundCodec.class,
            slot = 1
    )
    public KeySoundType.EnterKeySound enterKeySound;
    // Zero unless the longer constructor receives a non-null monitor array, then the OR of its
    // bits from encodeMonitors.
    @FieldSpec(
            offset = 16,
            length = 1,
            label = "外设监听功能",
            type = IntCodec.class,
            slot = 1
    )
    public int peripheralMonitorFlags;

    // Set only by the longer constructor; the shorter one leaves it null.
    @FieldSpec(
            offset = 17,
            length = 20,
            label = "密码长度控制",
            type = ByteArrayType.class
    )
    public byte[] pinLengthControl;

    // Accepts only USE_ACCOUNT or USE_ACCT_HASH; any other account input type throws
    // DeviceRTException with code -100. A null keyDataSrc, or null accountInfo with USE_ACCOUNT,
    // ends in NullPointerException.
    public PinInputCommand(KeyDataSource keyDataSrc, KeyManageType keyManageType, AccountInputType accountInputType, String accountInfo, int maxPinLength, byte[] additional, PinConfirmType pinConfirmType, String displayData, int keyTimeout) {
        // Sound and monitor defaults are written first, and this constructor never changes them
        // afterwards.
        this.numKeySound = KeySoundType.NumKeySound.TURNON_KEYSOUND;
        this.starKeySound = KeySoundType.StarKeySound.TURNON_KEYSOUND;
        this.poundKeySound = KeySoundType.PoundKeySound.TURNON_KEYSOUND;
        this.cancelKeySound = KeySoundType.CancelKeySound.TURNON_KEYSOUND;
        this.backspaceKeySound = KeySoundType.BackspaceKeySound.TURNON_KEYSOUND;
        this.enterKeySound = KeySoundType.EnterKeySound.TURNON_KEYSOUND;
        this.peripheralMonitorFlags = 0;

        // Both branches read the same key index; only the key bytes differ.
        if (keyDataSrc.hasEncryptedKey()) {
            this.keyIndex = keyDataSrc.getKeyIndex();
            this.key = keyDataSrc.getEncryptedKey();
        } else {
            this.keyIndex = keyDataSrc.getKeyIndex();
            this.key = new byte[0];
        }

        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            this.account = accountInfo.getBytes();
        } else {
            if (accountInputType != AccountInputType.USE_ACCT_HASH) {
                throw new DeviceRTException(-100, "not support account input type!");
            }

            // USE_ACCT_HASH expects accountInfo as a hex string, turned into bytes by
            // ByteUtils.hexToBytes.
            this.account = ByteUtils.hexToBytes(accountInfo);
        }

        this.maxPinLength = maxPinLength;
        this.additionalEncryptData = additional;
        this.pinConfirmType = pinConfirmType;
        this.keyTimeout = keyTimeout;
        this.displayData = displayData;
    }

    // Returns a new DeviceAdapter on every call, so each request gets its own channel object.
    @Override
    public Channel2 createRequest() {
        return new DeviceAdapter();
    }

    // packs the monitors into the device's bit flags
    public final int encodeMonitors(PeripheralMonitor[] monitors) {
        // Starting from 0 means an empty array packs to 0.
        int code = 0;
        PeripheralMonitor[] monitorArray = monitors;
        int count = monitors.length;

        for(int index = 0; index < count; ++index) {
            PeripheralMonitor peripheralMonitor = monitorArray[index];
            // A null element throws NullPointerException here, as switching on a null enum
            // reference does.
            switch(peripheralMonitor) {
                case ICCARD:
                    code |= 2;
                    break;
                case DISABLE:
                    code |= 0;
                    break;
                case SWIPER:
                    code |= 1;
                    break;
                case CHECK_TRACK:
                    code |= 128;
                    break;
                // Any constant not listed above aborts the whole encoding with
                // IllegalArgumentException, and bits already ORed are discarded.
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }

        // Example: {SWIPER, ICCARD, CHECK_TRACK} gives 1 | 2 | 128 = 131 (0x83); 131 is also the
        // largest possible result, so the one-byte mask leaves every value unchanged.
        return code & 255;
    }

    // Like the shorter constructor, but also accepts UNUSE_ACCOUNT and THREE_DIMENSIONS, applies
    // listener sounds and monitor flags, and stores the PIN length control bytes; listener and
    // monitors may be null.
    public PinInputCommand(KeyDataSource keyDataSrc, KeyManageType keyManageType, AccountInputType accountInputType, String accountInfo, int maxPinLength, byte[] additional, PinConfirmType pinConfirmType, String displayData, int keyTimeout, PinInputListener pinInputListener, PeripheralMonitor[] monitors, byte[] pinLengthControl) {
        this.numKeySound = KeySoundType.NumKeySound.TURNON_KEYSOUND;
        this.starKeySound = KeySoundType.StarKeySound.TURNON_KEYSOUND;
        this.poundKeySound = KeySoundType.PoundKeySound.TURNON_KEYSOUND;
        this.cancelKeySound = KeySoundType.CancelKeySound.TURNON_KEYSOUND;
        this.backspaceKeySound = KeySoundType.BackspaceKeySound.TURNON_KEYSOUND;
        this.enterKeySound = KeySoundType.EnterKeySound.TURNON_KEYSOUND;
        this.peripheralMonitorFlags = 0;
        if (keyDataSrc.hasEncryptedKey()) {
            this.keyIndex = keyDataSrc.getKeyIndex();
            this.key = keyDataSrc.getEncryptedKey();
        } else {
            this.keyIndex = keyDataSrc.getKeyIndex();
            this.key = new byte[0];
        }

        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            this.account = accountInfo.getBytes();
        } else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
            this.account = ByteUtils.hexToBytes(accountInfo);
        } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
            // UNUSE_ACCOUNT tolerates null accountInfo and stores an empty array for it.
            this.account = accountInfo == null ? new byte[0] : accountInfo.getBytes();
        } else {
            // Any type beyond the four handled here throws DeviceRTException with code -100.
            if (accountInputType != AccountInputType.THREE_DIMENSIONS) {
                throw new DeviceRTException(-100, "not support account input type!");
            }

            this.account = accountInfo.getBytes();
        }

        this.maxPinLength = maxPinLength;
        this.additionalEncryptData = additional;
        this.pinConfirmType = pinConfirmType;
        this.keyTimeout = keyTimeout;
        this.displayData = displayData;
        // Listener values replace the defaults set above, including any null they return.
        if (pinInputListener != null) {
            this.numKeySound = pinInputListener.getNumKeySound();
            this.starKeySound = pinInputListener.getStarKeySound();
            this.poundKeySound = pinInputListener.getPoundKeySound();
            this.cancelKeySound = pinInputListener.getCancelKeySound();
            this.backspaceKeySound = pinInputListener.getBackspaceKeySound();
            this.enterKeySound = pinInputListener.getEnterKeySound();
        }

        // A null monitor array keeps the flags at 0; an empty one also yields 0.
        if (monitors != null) {
            this.peripheralMonitorFlags = this.encodeMonitors(monitors);
        }

        // Stored as passed, so it may be null.
        this.pinLengthControl = pinLengthControl;
    }
}
