/*
 * Builds a print request for PrinterReplyB with the same payload bytes, field layout and codecs as
 * PrintWithMacAndMarkCommand, minus the mark field. Each constructor stores the print type, lets
 * applyMacCheck derive the algorithm byte, key index, work key and MAC data from the
 * PrintMacConfig, and then stores the print data.
 */
package app.printer2;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import app.printer.PrintMacConfig;

import com.newland.me.printer.PrinterReplyB;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.BaseRequest2;

import java.util.Arrays;

@TypeMapping(payload = {0x1B, 0x50},
        target = PrinterReplyB.class)
public class PrintWithMacCommand extends BaseRequest2 {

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

    @FieldSpec(label = "MAC DATA",
            offset = 4,
            length = 8,
            type = ByteArrayType.class,
            slot = 8, mode = Side.RIGHT)
    public byte[] macData;

    // The declared length is 6000, but the array is stored as given, with no size check.
    @FieldSpec(label = "Data",
            offset = 5,
            length = 6000,
            type = ByteArrayType.class)
    public byte[] data;

    public static final byte MODE_A = (byte) 'M';
    public static final byte MODE_B = (byte) 'Z';
    public static final byte MODE_C = (byte) 'J';

    public static final byte FLAG_ON = 0x01;
    public static final byte FLAG_OFF = 0x02;

    public PrintWithMacCommand(byte printType, PrintMacConfig macconfig, byte[] data) {
        this.printType = printType;
        applyMacCheck(macconfig);
        this.data = data;
    }

    // This method is private, so only the constructors run it. MAC_NONE fills fixed placeholders,
    // MAC_X99 copies the MAC and key material from the config, and any other check type throws
    // UnsupportedOperationException, so no object is built.
    private void applyMacCheck(PrintMacConfig macconfig) {
        if (macconfig.getMacCheckType() == PrintMacCheckType.MAC_NONE) {
            this.macAlgorithm = -1; // 不使用MAC时不使用算法因子
            // With no MAC, for example, this field becomes eight bytes of 0xFF, and the algorithm
            // byte -1 is the same 0xFF value.
            this.macData = new byte[8];// 不使用MAC时不使用计算的MAC DATA,但协议固定为8个字节，用FF填充
            Arrays.fill(this.macData, (byte) 0xFF);
            this.macKeyIndex = 0;// 不使用MAC时密钥索引无意义
            this.workKey = new byte[0];// 不使用MAC时工作密钥无意义
        } else if (macconfig.getMacCheckType() == PrintMacCheckType.MAC_X99) {
            this.macAlgorithm = 0; // 使用x99算法的MAC，则固定为0
            // The array is stored as returned; its length is not fitted to the field's declared 8
            // bytes.
            this.macData = macconfig.getMac();
            this.macKeyIndex = macconfig.getMacKey().getKeyIndex();
            this.workKey = macconfig.getMacKey().getEncryptedKey();
        } else {
            throw new UnsupportedOperationException("not support mac algorithm:" + macconfig.getMacCheckType());
        }
    }

    public PrintWithMacCommand(byte printType, PrintMacConfig macconfig, byte[] data, byte isNeedCheckBand) {
        this.printType = printType;
        applyMacCheck(macconfig);
        this.data = data;

    }
}
