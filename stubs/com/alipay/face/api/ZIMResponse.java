// Stand-in for Alibaba Cloud's ZIM face SDK (com.alipay.face.api, not served): a verification's outcome.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
