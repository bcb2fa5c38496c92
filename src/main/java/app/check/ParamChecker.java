/*
 * Validates method arguments and throws a plain Exception whose message BilingualText picks from a
 * Chinese and an English variant. Subclasses inherit both checks, and neither returns a value, so
 * a normal return means the argument passed.
 */
package app.check;

import android.content.Context;

import app.i18n.BilingualText;

public abstract class ParamChecker {
    public Context context;

    /**
     * Only null fails here, so empty strings and zero values pass this check.
     */
    public void checkNotNull(Object value, String name) throws Exception {
        if (value == null) {
            BilingualText instance = BilingualText.getInstance();
            throw new Exception(instance.text("参数" + name + "不可为null", "parameter " + name + " not null"));
        }
    }

    /**
     * Only values strictly below min fail: checkMinValue(0, "n", 1) throws, while checkMinValue(1,
     * "n", 1) passes.
     */
    public void checkMinValue(int value, String name, int min) throws Exception {
        // Both message variants embed the parameter name, an [int] type tag and the bound.
        if (value < min) {
            BilingualText instance = BilingualText.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("参数");
            sb.append(name);
            sb.append("[int]");
            sb.append("不可小于");
            sb.append(min);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parameter");
            sb2.append(name);
            sb2.append("[int]");
            sb2.append("greater than or equal to ");
            sb2.append(min);
            throw new Exception(instance.text(sb.toString(), sb2.toString()));
        }
    }
}
