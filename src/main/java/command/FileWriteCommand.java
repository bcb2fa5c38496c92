package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.me.storage.WriteFileResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Writes data into a file of the terminal at offset, creating or growing the file (C2 07).
 */
@TypeMapping(payload = {(byte) 0xC2, 0x07}, target = WriteFileResponse.class)
public class FileWriteCommand extends BaseRequest2 {
    @FieldSpec(label = "文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;
    @FieldSpec(label = "偏移", offset = 1, length = 4, slot = 4, type = IntCodec.class)
    public int offset;
    @FieldSpec(label = "文件内容", offset = 2, length = 1024, type = ByteArrayType.class)
    public byte[] data;

    public FileWriteCommand(String fileName, int offset, byte[] data) {
        this.fileName = fileName;
        this.offset = offset;
        this.data = data;
    }
}
