package command;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import codec.DisplayStringCodec;
import com.newland.mtypex.result.ContinuedResult;

/**
 * The text typed so far while keyboard input (A1 12) goes on. The terminal fills the field of the
 * input's mode: getInput for input, getPrompt for a prompt, getOption for prompt lines and options.
 */
@EntityAnnotation
public class KeyboardInputProgress extends ContinuedResult {
    @FieldSpec(offset = 0, length = 128, type = DisplayStringCodec.class, label = "输入数据")
    private String input;
    @FieldSpec(offset = 1, length = 128, type = DisplayStringCodec.class, label = "提示输入")
    private String prompt;
    @FieldSpec(offset = 2, length = 128, type = DisplayStringCodec.class, label = "选项输入")
    private String option;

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
