/*
 * Request tagged {-95, 14} and mapped to DisplayBlockF that sends a string together with a display
 * time. The content sits at offset 0 through DisplayStringCodec, and the time follows at offset 1
 * as a one-byte IntCodec field.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.me.message.display.DisplayBlockF;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;
import codec.IntCodec;

@TypeMapping(payload = {-95, 14}, target = DisplayBlockF.class)
public class TimedText extends BaseRequest2 {
    @FieldSpec(label = "字符内容", length = 2048, offset = 0, type = DisplayStringCodec.class)
    public String content;
    @FieldSpec(label = "显示字符串时间", length = 1, offset = 1, slot = 1, type = IntCodec.class)
    public Integer displayTime;

    public TimedText(String content, int displayTime) {
        this.content = content;
        // The int argument is autoboxed into the Integer field, so it is never null after
        // construction.
        this.displayTime = displayTime;
    }
}
