/*
 * Builds a print request whose fields, each tagged with position, length and codec, hold a print
 * type, MAC settings, the print data and a one-byte mark. Both constructors store the print type,
 * fill the four MAC fields from a PrintMacConfig through applyMacCheck, and then store the data.
 * Only the four-argument constructor sets the mark, so the three-argument one leaves it at 0.
 * @TypeMapping pairs this request with PrinterReplyA and uses the same payload bytes as
 * PrintWithMacCommand.
 */
package app.printer2;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.printer.PrintMacConfig;

import com.newland.me.printer.PrinterReplyA;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.BaseRequest2;

import java.util.Arrays;

@TypeMapping(payload = {0x1B, 0x50},
        target = PrinterReplyA.class)
public class PrintWithMacAndMarkCommand extends BaseRequest2 {

    @FieldSpec(label = "打印类型",
            offset = 0,
            length = 1,
            type = ByteCodec.class,
            slot = 1)
    public byte printType;

    @FieldSpec(label = "算法标识",
            offset = 1,
            length = 1,
            type = ByteCodec.class,
            slot = 1)
    public byte macAlgorithm;
    @FieldSpec(label = "密钥索引",
            offset = 2,
            length = 1,
            type = IntCodec.class,
            slot = 1)
    public int macKeyIndex;

    @FieldSpec(label = "工作密钥(密文)",
            offset = 3,
            length = 24,
            type = ByteArrayType.class)
    public byte[] workKey;

    // The field is declared as 8 bytes, but the MAC_X99 branch stores whatever array the config
    // returns, with no size adjustment here.
    @FieldSpec(label = "MAC DATA",
            offset = 4,
            length = 8,
            type = ByteArrayType.class,
            slot = 8, mode = Side.RIGHT)
    public byte[] macData;

    // The declared length is 6000; the constructors store the given array without trimming it or
    // checking its size.
    @FieldSpec(label = "Data",
            offset = 5,
            length = 6000,
            type = ByteArrayType.class)
    public byte[] data;

    @FieldSpec(label = "mark(标识)",
            offset = 6,
            length = 1,
            type = ByteCodec.class,
            slot = 1)
    public byte mark;

    public static final byte MODE_A = (byte) 'M';
    public static final byte MODE_B = (byte) 'Z';
    public static final byte MODE_C = (byte) 'J';

    public static final byte FLAG_ON = 0x01;
    public static final byte FLAG_OFF = 0x02;

    public PrintWithMacAndMarkCommand(byte printType, PrintMacConfig macConfig, byte[] data) {
        this.printType = printType;
        applyMacCheck(macConfig);
        this.data = data;
    }

    // Because this method is public and final, it can reset the MAC fields after construction, and
    // a subclass cannot replace the version the constructors call. Only MAC_NONE and MAC_X99 are
    // handled; any other check type throws UnsupportedOperationException, which escapes the
    // constructor and stops creation. A null config throws NullPointerException at the first
    // getter call.
    public final void applyMacCheck(PrintMacConfig macConfig) {
        if (macConfig.getMacCheckType() == PrintMacCheckType.MAC_NONE) {
            // As a byte, -1 is 0xFF, the same value used to fill the MAC data below.
            this.macAlgorithm = -1; // 不使用MAC时不使用算法因子
            this.macData = new byte[8];// 不使用MAC时不使用计算的MAC DATA,但协议固定为8个字节，用FF填充
            Arrays.fill(this.macData, (byte) 0xFF);
            this.macKeyIndex = 0;// 不使用MAC时密钥索引无意义
            this.workKey = new byte[0];// 不使用MAC时工作密钥无意义
        } else if (macConfig.getMacCheckType() == PrintMacCheckType.MAC_X99) {
            this.macAlgorithm = 0; // 使用x99算法的MAC，则固定为0
            this.macData = macConfig.getMac();
            // The key index and the encrypted work key both come from the one MacKey that the
            // config returns.
            this.macKeyIndex = macConfig.getMacKey().getKeyIndex();
            this.workKey = macConfig.getMacKey().getEncryptedKey();
        } else {
            throw new UnsupportedOperationException("not support mac algorithm:" + macConfig.getMacCheckType());
        }
    }

    public PrintWithMacAndMarkCommand(byte printType, PrintMacConfig macConfig, byte[] data, byte mark) {
        this.printType = printType;
        applyMacCheck(macConfig);
        this.data = data;
        this.mark = mark;
    }
}
