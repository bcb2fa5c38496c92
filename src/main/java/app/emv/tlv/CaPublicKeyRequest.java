/*
 * Builds the request messages that manage CA public keys: a one-byte operation code followed by a
 * parameter block. Most factories create a CaPublicKeyConfig by reflection in newKeyInstance, set
 * its RID and sometimes a key index, and serialize it with the shared codec. The chosen factory
 * fixes the operation code: INIT, VERIFY, SAVE or LOAD. wrap sends the caller's bytes unencoded,
 * and createClear sends no parameters at all.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.emv.CaPublicKeyConfig;
import util.ByteUtils;
import com.newland.me.device.transaction.TransactionDetail;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import codec.DataCodec;

import java.lang.reflect.Constructor;

/**
 * CA公钥数据管理 请求消息.
 * 操作码（0x00,1byte）
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x01}, target = TransactionDetail.class)
public class CaPublicKeyRequest extends BaseRequest2 {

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


    @FieldSpec(label = "操作码", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int operation;

    // Starts at offset 1, right after the operation byte; it is null for a clear request.
    @FieldSpec(label = "参数", offset = 1, length = 1024, type = ByteArrayType.class)
    public byte[] params;

    /**
     * 构造函数
     *
     * @param operation 操作码
     * @param params    参数
     */
    public CaPublicKeyRequest(int operation, byte[] params) {
        this.operation = operation;
        this.params = params;
    }

    public static CaPublicKeyRequest wrap(byte[] params) {
        return new CaPublicKeyRequest(OP_LOAD, params);

    }

    public static CaPublicKeyConfig newKeyInstance() {
        try {
            // Reflection calls the no-argument constructor even if it is not public. Any failure
            // becomes DeviceInvokeException.
            Constructor<CaPublicKeyConfig> constructor = CaPublicKeyConfig.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to create new instance of : CAPublicKey!");
        }
    }


    public static CaPublicKeyRequest createClear() {

        return new CaPublicKeyRequest(OP_CLEAR, null);
    }

    // 将CaPublicKeyConfig 对象  转换为字节数组
    public static CaPublicKeyRequest encodeRequest(byte[] buf) {
        CaPublicKeyConfig keyConfig = CaPublicKeyRequest.newKeyInstance();
        keyConfig.setRid(buf);

        // Only the RID is set, with no key index, and the request is sent under OP_INIT.
        return new CaPublicKeyRequest(OP_INIT, codec.encode(keyConfig));
    }

    // 将CaPublicKeyConfig 对象  转换为字节数组
    public static CaPublicKeyRequest encodeIndexedLoad(byte[] buf, int keyIdx) {

        CaPublicKeyConfig keyConfig = CaPublicKeyRequest.newKeyInstance();
        keyConfig.setRid(buf);
        keyConfig.setKeyIndex(keyIdx);
        // Reassigning the local buf to the encoded bytes leaves the caller's RID array untouched.
        buf = codec.encode(keyConfig);
        return new CaPublicKeyRequest(OP_VERIFY, buf);
    }

    // 将CaPublicKeyConfig 对象  转换为字节数组
    public static CaPublicKeyRequest encodeWithIndex(byte[] buf, int keyIdx) {

        CaPublicKeyConfig keyConfig = CaPublicKeyRequest.newKeyInstance();
        keyConfig.setRid(buf);
        keyConfig.setKeyIndex(keyIdx);

        buf = codec.encode(keyConfig);
        // Carries the same RID and index content as encodeIndexedLoad, but is sent as OP_SAVE
        // instead of OP_VERIFY.
        return new CaPublicKeyRequest(OP_SAVE, buf);
    }

    // 将CaPublicKeyConfig 对象  转换为字节数组
    public static CaPublicKeyRequest encodeWith(byte[] buf, CaPublicKeyConfig keyConfig) {

        // The caller's config object is changed in place: its RID is overwritten before it is
        // encoded under OP_LOAD.
        keyConfig.setRid(buf);
        return new CaPublicKeyRequest(OP_LOAD, codec.encode(keyConfig));
    }


    public static DataCodec getCodec() {
        return codec;
    }

}
