/*
 * Request whose whole body, from offset 0, is an EmvRequestData object serialized by the
 * class-wide codec in the constructor. getCodec exposes that same codec instance, so other code
 * can encode or decode with it.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import util.ByteUtils;
import com.newland.me.device.transaction.TransRecord;
import com.newland.mtypex.dispatch.BaseRequest2;
import emv.EmvRequestData;
import codec.ByteArrayType;
import codec.DataCodec;

/**
 * 交易相关数据 请求消息 28 08.
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x08}, target = TransRecord.class)
public class TagDataPacket extends BaseRequest2 {
    @FieldSpec(label = "标签数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tagData;

    public static final DataCodec codec = ByteUtils.createCodec();

    public TagDataPacket(EmvRequestData data) {
        tagData = codec.encode(data);
    }

    public static DataCodec getCodec() {
        return codec;
    }

}
