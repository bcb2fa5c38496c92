/*
 * Request that reports how a transaction ended as one status byte at offset 0. Callers supply
 * either the raw byte or a success flag.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.device.transaction.EmptyTransaction;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteCodec;

/**
 * 交易结束状态 请求消息.
 * 结束状态（0x00,1byte）
 */
@TypeMapping(payload = {0x1c, 0x07}, target = EmptyTransaction.class)
public class EndStatusPacket extends BaseRequest2 {
    /**
     * 交易状态
     */
    @FieldSpec(label = "结束状态", offset = 0, length = 1, slot = 1,
            type = ByteCodec.class)
    public byte endStatus;

    public EndStatusPacket(byte endStatus) {
        this.endStatus = endStatus;
    }

    public EndStatusPacket(boolean success) {
        // true maps to 0 and false maps to 1; the & 0xFF mask leaves both values unchanged.
        this.endStatus = (byte) ((success ? 0 : 1) & 0xFF);
    }
}
