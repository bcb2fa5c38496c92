package command;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import codec.DisplayStringCodec;
import codec.IntCodec;
import com.newland.mtypex.result.SuccessResult;

/**
 * The end of keyboard input (A1 12): a result code (0 ended with ENTER, 6 timed out or cancelled
 * with ESC) and the text typed, in the field of the input's mode as in KeyboardInputProgress.
 */
@EntityAnnotation
public class KeyboardInputResult extends SuccessResult {
    @FieldSpec(offset = 0, length = 1, slot = 1, type = IntCodec.class, label = "结果码")
    private int result;
    @FieldSpec(offset = 1, length = 128, type = DisplayStringCodec.class, label = "输入数据")
    private String input;
    @FieldSpec(offset = 2, length = 128, type = DisplayStringCodec.class, label = "提示输入")
    private String prompt;
    @FieldSpec(offset = 3, length = 128, type = DisplayStringCodec.class, label = "选项输入")
    private String option;

    public int getResultCode() {
        return result;
    }

    public String getInput() {
        return input;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getOption() {
        return option;
    }
}
