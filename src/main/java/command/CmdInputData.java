package command;

import app.device.protocol.Channel2;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.DispTypeCodec;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.dispatch.AbstractCancelable;
import devicecompat.DeviceAdapter;

/**
 * Keyboard input on the terminal's screen. The tree names no command code for it, so A1 12 is
 * taken: the display and key family A1, next to A1 11 (read one key). Fields: the device's timeout
 * in ms, the input mode (1 input, 2 prompt, 3 prompt lines, 4 prompt with options), screen and
 * line, display type, the prompt and the default text. Each key typed comes back as
 * KeyboardInputProgress while the input goes on; the end as KeyboardInputResult.
 */
@TypeMapping(payload = {(byte) 0xA1, 0x12}, target = KeyboardInputResult.class, adapter = KeyboardInputProgress.class)
public class CmdInputData extends AbstractCancelable {
    @FieldSpec(label = "超时时间", offset = 0, length = 4, slot = 4, type = IntCodec.class)
    public int timeout;
    @FieldSpec(label = "输入模式", offset = 1, length = 1, slot = 1, type = IntCodec.class)
    public int mode;
    @FieldSpec(label = "屏幕", offset = 2, length = 1, slot = 1, type = IntCodec.class)
    public int screenIndex;
    @FieldSpec(label = "行", offset = 3, length = 1, slot = 1, type = IntCodec.class)
    public int lineIndex;
    @FieldSpec(label = "显示模式", offset = 4, length = 1, slot = 1, type = DispTypeCodec.class)
    public DispType dispType;
    @FieldSpec(label = "提示信息", offset = 5, length = 128, type = DisplayStringCodec.class)
    public String dispMessage;
    @FieldSpec(label = "缺省信息", offset = 6, length = 128, type = DisplayStringCodec.class)
    public String defaultDispMessage;

    public CmdInputData(int timeout, int mode, int screenIndex, int lineIndex, DispType dispType, String dispMessage, String defaultDispMessage) {
        this.timeout = timeout;
        this.mode = mode;
        this.screenIndex = screenIndex;
        this.lineIndex = lineIndex;
        this.dispType = dispType;
        this.dispMessage = dispMessage;
        this.defaultDispMessage = defaultDispMessage;
    }

    /** The input is ended on the terminal with the cancel request. */
    @Override
    public Channel2 createRequest() {
        return new DeviceAdapter();
    }

    public void cancel() {
        onFinished();
    }
}
