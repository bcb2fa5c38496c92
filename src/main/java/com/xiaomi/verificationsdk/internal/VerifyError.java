/*
 * Holds an error code, a dialog message resource id and a message text, built through the nested
 * Build class, whose setters return the builder so calls can be chained. Fields that are never set
 * keep their defaults of 0 or null.
 */
package com.xiaomi.verificationsdk.internal;

public class VerifyError {

    private int code;
    private int dialogMsgId;
    private String msg;

    /**
     * Copies the builder's current values, so changing the builder later does not change this
     * error.
     */
    public VerifyError(Build build) {
        this.code = build.code;
        this.msg = build.msg;
        this.dialogMsgId = build.dialogMsgId;
    }

    public int getCode() {
        return this.code;
    }

    public int getDialogMsgId() {
        return this.dialogMsgId;
    }

    public String getMsg() {
        return this.msg;
    }

    public static class Build {
        private int code;
        private int dialogMsgId;
        private String msg;

        public VerifyError build() {
            return new VerifyError(this);
        }

        public Build code(int code) {
            this.code = code;
            return this;
        }

        public Build dialogMsg(int dialogMsgId) {
            this.dialogMsgId = dialogMsgId;
            return this;
        }

        public Build msg(String msg) {
            this.msg = msg;
            return this;
        }
    }
}
