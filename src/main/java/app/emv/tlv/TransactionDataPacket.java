/*
 * Request that serializes EMV transaction parameters with a class-wide codec in the constructor
 * and sends the result as its whole body from offset 0. getCodec returns that same codec. The
 * field is public and not final, so reassigning it changes how every later instance encodes.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import util.ByteUtils;
import com.newland.me.device.transaction.TransParams;
import com.newland.mtypex.dispatch.BaseRequest2;
import emv.EmvTransParams;
import codec.ByteArrayType;
import codec.DataCodec;

/**
 * 交易相关数据 请求消息 28 05.
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x05}, target = TransParams.class)
public class TransactionDataPacket extends BaseRequest2 {
    @FieldSpec(label = "交易相关数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] transactionData;

    public static DataCodec codec = ByteUtils.createCodec();

    public TransactionDataPacket(EmvTransParams transData) {
        transactionData = codec.encode(transData);
    }

    public static DataCodec getCodec() {
        return codec;
    }

}
