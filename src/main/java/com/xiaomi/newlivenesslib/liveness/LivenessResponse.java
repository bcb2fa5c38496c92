package com.xiaomi.newlivenesslib.liveness;

import java.io.Serializable;

/**
 * The outcome of a liveness check: 200 is success and carries data, pass and sign; -1 is the
 * user's cancel, -3 a network failure, -4 a timeout.
 */
public class LivenessResponse implements Serializable {
    private final int code;
    private final String msg;
    private final String data;
    private final String pass;
    private final String sign;

    public LivenessResponse(int code, String msg) {
        this(code, msg, null, null, null);
    }

    public LivenessResponse(int code, String msg, String data, String pass, String sign) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.pass = pass;
        this.sign = sign;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    public String getData() { return data; }

    public String getPass() { return pass; }

    public String getSign() { return sign; }

    public boolean isSuccess() { return code == 200; }

    public boolean isUserCancel() { return code == -1; }

    public boolean isNetWorkError() { return code == -3; }

    public boolean isTimeOutError() { return code == -4; }
}
