/*
 * Request that sends caller-supplied tag bytes unchanged as its whole body, from offset 0. It is
 * annotated with payload {0x1c, 0x03} and PlainTransaction as its target.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.device.transaction.PlainTransaction;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;

/**
 * 标签数据 请求消息 28 03.
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x03}, target = PlainTransaction.class)
public class TagValuePacket extends BaseRequest2 {
    /**
     * 标签数据
     */
    @FieldSpec(label = "标签数据", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tagData;

    public TagValuePacket(byte[] data) {
        tagData = data;
    }
}
