/*
 * Receives SecurityListener notifications as a binder and queues each one as a Message on the
 * manager's handler, so listeners run on that handler's thread instead of the thread that
 * delivered the call. Each method uses a what code that ListenerHandler switches on and packs its
 * arguments into arg1, arg2 and obj in the layout that case unpacks. When
 * PosSecurityManager.getHandler returns null, the notification is dropped.
 */
package pos.security;

import security.PosSecurityManager;

import android.os.Bundle;

public class SecurityListenerRelay extends SecurityListenerStub {
    /**
     * Used only to fetch the handler on each call, so a handler set or cleared later takes effect
     * for the next notification.
     */
    public final PosSecurityManager manager;

    public SecurityListenerRelay(PosSecurityManager manager) {
        this.manager = manager;
    }

    @Override
    public void notifyKeyboardInput(int keyCode) {
        if (PosSecurityManager.getHandler(manager) != null) {
            // Code 4 carries keyCode in arg1, and arg2 is set to 0.
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(4, keyCode, 0));
        }
    }

    @Override
    public void notifyPedKeyManage(int keyState) {
        if (PosSecurityManager.getHandler(manager) != null) {
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(9, keyState, 0));
        }
    }

    @Override
    public void notifyKeyboardShow(byte[] poLoc, int count) {
        if (PosSecurityManager.getHandler(manager) != null) {
            // The count goes in arg1 and the array in obj, since the int slots cannot hold an
            // array. obtainMessage stores the array reference itself.
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(3, count, 0, poLoc));
        }
    }

    @Override
    public void notifyHwSelfCheck(int val1, int val2) {
        if (PosSecurityManager.getHandler(manager) != null) {
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(7, val1, val2));
        }
    }

    @Override
    public void notifyInfo(int errorCode, int data) {
        if (PosSecurityManager.getHandler(manager) != null) {
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(1, errorCode, data));
        }
    }

    @Override
    public void notifyError(int errorCode, int status) {
        if (PosSecurityManager.getHandler(manager) != null) {
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(2, errorCode, status));
        }
    }

    @Override
    public void notifyHwSensorTriggered(int triggered, byte[] data, byte[] data2) {
        if (PosSecurityManager.getHandler(manager) != null) {
            // A Bundle carries both arrays under the keys ListenerHandler reads, because obj can
            // hold only one object.
            Bundle bundle = new Bundle();
            bundle.putByteArray("sensorValue", data);
            bundle.putByteArray("triggerTime", data2);
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(8, triggered, 0, bundle));
        }
    }

    @Override
    public void notifyPedVerifyPin(int retCode, byte[] data) {
        if (PosSecurityManager.getHandler(manager) != null) {
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(6, retCode, 0, data));
        }
    }

    @Override
    public void notifyPedPinBlock(int retCode, byte[] data) {
        if (PosSecurityManager.getHandler(manager) != null) {
            PosSecurityManager.getHandler(manager).sendMessage(PosSecurityManager.getHandler(manager).obtainMessage(5, retCode, 0, data));
        }
    }
}
