/*
 * Request whose body is an EmvResultData object serialized by the class's own codec in the
 * constructor. It is annotated with the same payload {0x1c, 0x03} as TagValuePacket but names
 * NullTransaction as its target, and it has no getCodec accessor.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.emv.EmvResultData;
import util.ByteUtils;
import com.newland.me.device.transaction.NullTransaction;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.DataCodec;

/**
 * 交易相关数据 请求消息
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x03}, target = NullTransaction.class)
public class TagsPacket extends BaseRequest2 {

    @FieldSpec(label = "标签数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tagData;

    public static final DataCodec codec = ByteUtils.createCodec();

    public TagsPacket(EmvResultData data) {
        tagData = codec.encode(data);
    }

}
