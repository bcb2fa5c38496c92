/*
 * Request that sends a caller-built tag list as raw bytes from offset 0. Unlike its siblings it
 * never runs the codec itself, yet it still exposes one through getCodec. That codec field is
 * public and not final.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import util.ByteUtils;
import com.newland.me.device.transaction.TransInfo;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.DataCodec;

/**
 * 交易相关数据 请求消息 28 04.
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x04}, target = TransInfo.class)
public class TagListPacket extends BaseRequest2 {

    @FieldSpec(label = "交易相关标签列表对象", offset = 0, length = 1024, type = ByteArrayType.class)
    public byte[] tagList;

    public static DataCodec codec = ByteUtils.createCodec();

    public TagListPacket(byte[] data) {
        tagList = data;
    }

    public static DataCodec getCodec() {
        return codec;
    }

}
