// Stand-in for Tencent Cloud's face-liveness SDK (com.tencent.cloud.huiyansdkface, not served).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { GRADE, ACT, NUM, REFLECTION }
}
