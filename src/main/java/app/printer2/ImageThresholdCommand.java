/*
 * Describes a request that @TypeMapping ties to a fixed two-byte payload and the PrinterReplyC
 * reply type. It carries an image file name, an auto-threshold flag and a two-byte offset, and
 * each field is tagged with its label, position, length and codec.
 */
package app.printer2;

import codec.BooleanCodec;
import codec.ByteArrayType;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import util.ByteUtils;

import com.newland.me.printer.PrinterReplyC;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload={0x1B, 0x54},
        target=PrinterReplyC.class)
public class ImageThresholdCommand extends BaseRequest2 {
    @FieldSpec(label = "图片文件名称",
            offset = 0,
            length = 128,
            type = ByteArrayType.class)
    public byte[] imageFileName;

    /**
     * 是否自动获取阀值
     */
    @FieldSpec(label = "是否自动获取阀值",
            offset = 2,
            length = 1,
            type = BooleanCodec.class,
            slot = 1)
    public Boolean autoThreshold;

    // This field is declared after autoThreshold but is tagged with offset 1, while autoThreshold
    // is tagged with offset 2.
    @FieldSpec(label = "偏移量",
            offset = 1,
            length = 2,
            type = ByteArrayType.class,
            slot = 2)
    public byte[] offset;

    public ImageThresholdCommand(byte[] imageFileName, int offset, Boolean autoThreshold) {
        this.imageFileName = imageFileName;
        this.autoThreshold = autoThreshold;
        // The int becomes a two-byte array to fit this field's declared length of 2; no range
        // check is made here.
        this.offset = ByteUtils.intToBytes(offset, 2, true);
    }
}
