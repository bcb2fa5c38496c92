/*
 * Builds a print request under header 0x1B 0x50 that carries print data together with MAC check
 * settings taken from a PrintMacConfig. The constructor stores the print type and data, then calls
 * setMacCheck. setMacCheck fills the algorithm, key index, working key and MAC fields for the two
 * supported check types and rejects any other type.
 */
package app.printer3;

import app.printer.PrintMacConfig;
import com.newland.me.response.printer.PrinterResultData;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtypex.result.Side;
import com.newland.mtypex.dispatch.BaseRequest2;
import app.device.protocol.TypeMapping;
import app.device.protocol.FieldSpec;
import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;

import java.util.Arrays;

/** 打印mac指令目标对象 */
@TypeMapping(payload = {0x1B, 0x50},target = PrinterResultData.class)
public class PrintMacCommand extends BaseRequest2 {


    public static final byte macMarkerOne = 'M';
    public static final byte macMarkerTwo = 'Z';
    public static final byte macMarkerThree = 'J';

    @FieldSpec(label = "打印类型",slot = 1,offset = 0,length = 1,type = ByteCodec.class)
    public byte printType;

    @FieldSpec(label = "算法标识",slot = 1,offset = 1,length = 1,type = ByteCodec.class)
    public byte algorithmId;
    @FieldSpec(label = "密钥索引",slot = 1,offset = 2,length = 1,type = IntCodec.class)
    public int keyIndex;

    // Declared with 24 bytes at offset 3; it is empty when no MAC check is used.
    @FieldSpec(label = "工作密钥(密文)",offset = 3,length = 24,type = ByteArrayType.class)
    public byte[] workingKey;
    // Eight bytes in slot 8 with mode Side.RIGHT; filled with 0xff when no MAC check is used.
    @FieldSpec(label = "MAC DATA",slot = 8,offset = 4,length = 8,mode = Side.RIGHT,type = ByteArrayType.class)
    public byte[] macData;

    @FieldSpec(label = "Data",offset = 5,length = 1536,type = ByteArrayType.class)
    public byte[] data;

    public  PrintMacCommand(byte printType, PrintMacConfig macCheck, byte[] data){
        this.printType = printType;
        this.setMacCheck(macCheck);
        this.data = data;
    }

    // MAC_NONE sends algorithm 0xff, eight 0xff MAC bytes, key index 0 and an empty key. MAC_X99
    // sends algorithm 0x00 with the config's MAC, plus the key index and encrypted key from its
    // MAC key. A null macCheck throws NullPointerException.
    private void setMacCheck(PrintMacConfig macCheck){
        if(macCheck.getMacCheckType()== PrintMacCheckType.MAC_NONE){
            this.algorithmId = (byte) 0xff;
            this.macData = new byte[8];
            Arrays.fill(macData,(byte)0xff);
            this.keyIndex = 0;
            this.workingKey = new byte[0];
        }else if(macCheck.getMacCheckType()==PrintMacCheckType.MAC_X99){
            this.algorithmId = 0x00;
            this.macData = macCheck.getMac();
            this.keyIndex = macCheck.getMacKey().getKeyIndex();
            this.workingKey = macCheck.getMacKey().getEncryptedKey();
        }else{
            throw new UnsupportedOperationException("not support mac algorithm:"+macCheck.getMacCheckType());
        }
    }
}
