package com.xiaomi.newlivenesslib.ocr;

import java.io.Serializable;

/**
 * The outcome of an ID-card scan: 200 is success (data holds the return URL); -1 and 51000 the
 * user's cancel; 11 a refused camera permission; -4 and 52000 a failed authorisation.
 */
public class OcrResponse implements Serializable {
    private final int code;
    private final String msg;
    private final String data;

    public OcrResponse(int code, String msg) {
        this(code, msg, null);
    }

    public OcrResponse(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    public String getData() { return data; }

    public boolean isSuccess() { return code == 200; }

    public boolean isUserCancel() { return code == -1 || code == 51000; }

    public boolean isPermissionError() { return code == 11; }

    public boolean isAuthenticationError() { return code == -4 || code == 52000; }

    @Override
    public String toString() {
        return "OcrResponse{code=" + code + ", msg='" + msg + "', data='" + data + "'}";
    }
}
