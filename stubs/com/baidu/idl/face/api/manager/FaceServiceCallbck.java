// Stand-in for Baidu's face SDK (com.baidu.idl, not served).
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface FaceServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> result);

    void onCancel();
}
