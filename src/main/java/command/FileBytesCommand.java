package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.me.storage.RecordContentResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Reads a record (C2 04), found as FileWriteExCommand finds it.
 */
@TypeMapping(payload = {(byte) 0xC2, 0x04}, target = RecordContentResponse.class)
public class FileBytesCommand extends BaseRequest2 {
    @FieldSpec(label = "记录文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;
    @FieldSpec(label = "记录号", offset = 1, length = 2, slot = 2, type = IntCodec.class)
    public int recordNo;
    @FieldSpec(label = "索引1", offset = 2, length = 64, type = DisplayStringCodec.class)
    public String key1;
    @FieldSpec(label = "索引2", offset = 3, length = 64, type = DisplayStringCodec.class)
    public String key2;

    public FileBytesCommand(String fileName, int recordNo, String key1, String key2) {
        this.fileName = fileName;
        this.recordNo = recordNo;
        this.key1 = key1;
        this.key2 = key2;
    }
}
