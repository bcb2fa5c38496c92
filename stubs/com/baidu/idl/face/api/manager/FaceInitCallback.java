// Stand-in for Baidu's face SDK (com.baidu.idl, not served).
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
    void onCallback(int resultCode, String resultMsg);
}
