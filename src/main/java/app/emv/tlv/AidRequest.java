/*
 * Builds the request messages that manage AID data on the device. Each instance carries a one-byte
 * operation code and an optional byte payload, and the FieldSpec annotations describe both to the
 * protocol layer. The static factories choose the operation code. encodeLoad and encodeVerify wrap
 * raw data in a TlvMessage made by newConfig and serialize it with the shared codec. fromBytes
 * passes the caller's bytes through unchanged.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.emv.TlvMessage;
import util.ByteUtils;
import com.newland.me.device.transaction.TransactionData;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.DataCodec;

import java.lang.reflect.Constructor;

/*
* AID 密文内容管理 请求消息
 * 操作码（0x00,1byte）
 * AID 密文内容 （根据操作码决定参数是否存在）
*
 */
@TypeMapping(payload = {0x1c, 0x02}, target = TransactionData.class)
public class AidRequest extends BaseRequest2 {

    /**
     * 操作码:0x01
     */
    public static final int OP_INIT = 0x01;

    /**
     * 操作码:0x02
     */
    public static final int OP_LOAD = 0x02;

    /**
     * 操作码:0x03
     */
    public static final int OP_SAVE = 0x03;


    /**
     * 操作码:0x04
     */
    public static final int OP_CLEAR = 0x04;

    /**
     * 操作码:0x05
     */
    public static final int OP_VERIFY = 0x05;


    /**
     * 数据编解码器
     */
    public static final DataCodec codec = ByteUtils.createCodec();


    // Occupies the single byte at offset 0; every OP_ constant here, 0x01 to 0x05, fits in that
    // byte.
    @FieldSpec(label = "操作码", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int operation;

    // Follows the operation byte at offset 1. It is null for a clear request and an empty array
    // for an init request.
    @FieldSpec(label = "AID数据", offset = 1, length = 1024, type = ByteArrayType.class)
    public byte[] aidData;

    /**
     * 构造函数
     *
     * @param operation 操作码
     * @param aidData   AID数据
     */
    public AidRequest(int operation, byte[] aidData) {
        this.operation = operation;
        this.aidData = aidData;
    }


    public static AidRequest createClear() {

        // A clear request carries no payload, so aidData stays null.
        return new AidRequest(OP_CLEAR, null);
    }


    public static AidRequest createInit() {

        // An init request carries an empty, non-null payload, unlike clear.
        return new AidRequest(OP_INIT, new byte[]{});
    }


    public static TlvMessage newConfig() {
        try {
            // Reflection reaches TlvMessage's no-argument constructor even when it is not public.
            // Any failure is rethrown as DeviceInvokeException.
            Constructor<TlvMessage> constructor = TlvMessage.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to create new instance of : AIDConfig!");
        }
    }

    public static AidRequest encodeLoad(byte[] data) {

        TlvMessage configs = AidRequest.newConfig();
        configs.setImageData(data);

        // The encoded message is sent under OP_SAVE.
        return new AidRequest(OP_SAVE, codec.encode(configs));
    }

    public static AidRequest encodeVerify(byte[] data) {

        TlvMessage configs = AidRequest.newConfig();
        configs.setImageData(data);

        byte[] datas = codec.encode(configs);

        return new AidRequest(OP_VERIFY, datas);
    }

    public static DataCodec getCodec() {

        return codec;
    }

    public static AidRequest fromBytes(byte[] aidData) {
        // The raw bytes go out as-is under OP_LOAD, with no codec step; fromConfig encodes a
        // TlvMessage first for the same operation.
        return new AidRequest(OP_LOAD, aidData);

    }

    // 将AIDConfig转换为字节数组
    public static AidRequest fromConfig(TlvMessage aidConfig) {
        return new AidRequest(OP_LOAD, codec.encode(aidConfig));
    }

}
