package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.DisplayStringCodec;
import com.newland.me.storage.StorageResultResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Adds a record at the end of a record file (C2 02).
 */
@TypeMapping(payload = {(byte) 0xC2, 0x02}, target = StorageResultResponse.class)
public class FileUpdateCommand extends BaseRequest2 {
    @FieldSpec(label = "记录文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;
    @FieldSpec(label = "记录内容", offset = 1, length = 1024, type = ByteArrayType.class)
    public byte[] content;

    public FileUpdateCommand(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }
}
