// Stand-in for Alibaba Cloud's ZIM face SDK (com.alipay.face.api, not served).
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
