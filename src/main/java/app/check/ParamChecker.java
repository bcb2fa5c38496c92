package app.check;

import android.content.Context;

import app.i18n.BilingualText;

public abstract class ParamChecker {
    public Context context;

    /**
     * The thrown message is chosen from the Chinese and English texts by BilingualText.
     */
    public void checkNotNull(Object obj, String str) throws Exception {
        if (obj == null) {
            BilingualText instance = BilingualText.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("参数");
            sb.append(str);
            sb.append("不可为null");
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parameter ");
            sb2.append(str);
            sb2.append(" not null");
            throw new Exception(instance.text(sb.toString(), sb2.toString()));
        }
    }

    /**
     * Only values strictly below i2 fail: checkMinValue(0, "n", 1) throws, while checkMinValue(1,
     * "n", 1) passes.
     */
    public void checkMinValue(int i, String str, int i2) throws Exception {
        if (i < i2) {
            BilingualText instance = BilingualText.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("参数");
            sb.append(str);
            sb.append("[int]");
            sb.append("不可小于");
            sb.append(i2);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parameter");
            sb2.append(str);
            sb2.append("[int]");
            sb2.append("greater than or equal to ");
            sb2.append(i2);
            throw new Exception(instance.text(sb.toString(), sb2.toString()));
        }
    }
}
