package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.me.storage.ClearStorageResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Creates a record file in the terminal's record store: records of a fixed length, each found
 * by its number or by two keys at given places in it. The tree names no command codes for the
 * record store, so C2 01-07 are taken, next to the file commands C1.
 */
@TypeMapping(payload = {(byte) 0xC2, 0x01}, target = ClearStorageResponse.class)
public class FileCreateCommand extends BaseRequest2 {
    @FieldSpec(label = "记录文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;
    @FieldSpec(label = "记录长度", offset = 1, length = 2, slot = 2, type = IntCodec.class)
    public int recordLength;
    @FieldSpec(label = "索引1偏移", offset = 2, length = 2, slot = 2, type = IntCodec.class)
    public int key1Offset;
    @FieldSpec(label = "索引1长度", offset = 3, length = 1, slot = 1, type = IntCodec.class)
    public int key1Length;
    @FieldSpec(label = "索引2偏移", offset = 4, length = 2, slot = 2, type = IntCodec.class)
    public int key2Offset;
    @FieldSpec(label = "索引2长度", offset = 5, length = 1, slot = 1, type = IntCodec.class)
    public int key2Length;

    public FileCreateCommand(String fileName, int recordLength, int key1Offset, int key1Length, int key2Offset, int key2Length) {
        this.fileName = fileName;
        this.recordLength = recordLength;
        this.key1Offset = key1Offset;
        this.key1Length = key1Length;
        this.key2Offset = key2Offset;
        this.key2Length = key2Length;
    }
}
