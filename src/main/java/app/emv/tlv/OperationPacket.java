/*
 * Generic request with a one-byte operation code at offset 0 and raw parameter bytes from offset
 * 1, stored without encoding. It is annotated with the same payload code {0x1c, 0x01} as
 * CaPublicKeyRequest but names BareTransaction as its target. It defines only the INIT, LOAD and
 * SAVE codes.
 */
package app.emv.tlv;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.device.transaction.BareTransaction;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;

/**
 * 请求消息 28 01.
 * 操作码（0x00,1byte）
 * <p/>
 */
@TypeMapping(payload = {0x1c, 0x01}, target = BareTransaction.class)
public class OperationPacket extends BaseRequest2 {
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
     * 操作码
     */
    @FieldSpec(label = "操作码", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int operation;

    @FieldSpec(label = "参数", offset = 1, length = 1024, type = ByteArrayType.class)
    public byte[] params;

    // The array reference is stored directly, so later changes to the caller's array show up in
    // this request.
    public OperationPacket(int operation, byte[] params) {
        this.operation = operation;
        this.params = params;
    }
}
