package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.me.storage.StorageStatusResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Replaces a record (C2 03): the one of that number (from 1), or with record number 0 the first
 * whose keys match the keys given (an empty key matches any).
 */
@TypeMapping(payload = {(byte) 0xC2, 0x03}, target = StorageStatusResponse.class)
public class FileWriteExCommand extends BaseRequest2 {
    @FieldSpec(label = "记录文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;
    @FieldSpec(label = "记录号", offset = 1, length = 2, slot = 2, type = IntCodec.class)
    public int recordNo;
    @FieldSpec(label = "索引1", offset = 2, length = 64, type = DisplayStringCodec.class)
    public String key1;
    @FieldSpec(label = "索引2", offset = 3, length = 64, type = DisplayStringCodec.class)
    public String key2;
    @FieldSpec(label = "记录内容", offset = 4, length = 1024, type = ByteArrayType.class)
    public byte[] content;

    public FileWriteExCommand(String fileName, int recordNo, String key1, String key2, byte[] content) {
        this.fileName = fileName;
        this.recordNo = recordNo;
        this.key1 = key1;
        this.key2 = key2;
        this.content = content;
    }
}
