package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.me.storage.ReadFileResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Reads up to length bytes of a file of the terminal from offset (C2 06).
 */
@TypeMapping(payload = {(byte) 0xC2, 0x06}, target = ReadFileResponse.class)
public class FileReadCommand extends BaseRequest2 {
    @FieldSpec(label = "文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;
    @FieldSpec(label = "偏移", offset = 1, length = 4, slot = 4, type = IntCodec.class)
    public int offset;
    @FieldSpec(label = "读取长度", offset = 2, length = 4, slot = 4, type = IntCodec.class)
    public int length;

    public FileReadCommand(String fileName, int offset, int length) {
        this.fileName = fileName;
        this.offset = offset;
        this.length = length;
    }
}
