package command;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DisplayStringCodec;
import com.newland.me.storage.RecordCountResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Asks how many records a record file holds (C2 05).
 */
@TypeMapping(payload = {(byte) 0xC2, 0x05}, target = RecordCountResponse.class)
public class FileSizeCommand extends BaseRequest2 {
    @FieldSpec(label = "记录文件名", offset = 0, length = 32, type = DisplayStringCodec.class)
    public String fileName;

    public FileSizeCommand(String fileName) {
        this.fileName = fileName;
    }
}
