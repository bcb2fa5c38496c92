/*
 * Request tagged {-95, 14} that carries one string of up to 2048 encoded by DisplayStringCodec. It
 * shares its payload bytes with TimedText but maps to DisplayBlockE rather than DisplayBlockF.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockE;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;

@TypeMapping(payload = {-95, 14}, target = DisplayBlockE.class)
public class TextContent extends BaseRequest2 {
    @FieldSpec(label = "字符内容", length = 2048, offset = 0, type = DisplayStringCodec.class)
    public String content;

    public TextContent(String content) {
        this.content = content;
    }
}
