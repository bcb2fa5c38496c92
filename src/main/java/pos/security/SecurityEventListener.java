/*
 * Callbacks that ListenerHandler invokes on its Looper thread, one method per event code. Each
 * receives the handler's source manager first, then the values unpacked from the Message. A
 * callback that throws is logged by the handler and does not stop delivery to other listeners.
 */
package pos.security;

import security.PosSecurityManager;

public interface SecurityEventListener {
    void onError(PosSecurityManager posSecurityManager, int errorCode, int status);

    void onHwSelfCheckRet(PosSecurityManager posSecurityManager, int val1, int val2);

    void onHwSensorTriggered(PosSecurityManager posSecurityManager, int triggered, byte[] sensorValue, byte[] triggerTime);

    void onInfo(PosSecurityManager posSecurityManager, int infoCode, int data);

    void onKeyboardInput(PosSecurityManager posSecurityManager, int keyCode);

    void onKeyboardShow(PosSecurityManager posSecurityManager, byte[] poLoc, int count);

    void onPedKeyManageRet(PosSecurityManager posSecurityManager, int keyState);

    void onPedPinBlockRet(PosSecurityManager posSecurityManager, int retCode, byte[] data);

    void onPedVerifyPin(PosSecurityManager posSecurityManager, int retCode, byte[] data);
}
