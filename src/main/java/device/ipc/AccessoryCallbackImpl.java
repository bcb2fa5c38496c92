/*
 * Forwards the accessory service's callbacks, which arrive on a binder thread, to the owning
 * manager's handler so that listeners run on that handler's looper. Data events post what 3 with
 * the byte array, key events post what 1, and status changes post what 2 with both ints. When the
 * handler is null, each event is dropped.
 */
package device.ipc;

public class AccessoryCallbackImpl extends ListenerStub {
    public final AccessoryManager owner;

    public AccessoryCallbackImpl(AccessoryManager accessoryManager) {
        owner = accessoryManager;
    }

    @Override
    public void onDataReceived(byte[] byteArray) {
        if (AccessoryManager.getHandler(owner) != null) {
            AccessoryManager.getHandler(owner).sendMessage(
                    AccessoryManager.getHandler(owner).obtainMessage(3, byteArray));
        }
    }

    @Override
    public void onKeyEvent(int arg1, int arg2) {
        if (AccessoryManager.getHandler(owner) != null) {
            AccessoryManager.getHandler(owner).sendMessage(
                    AccessoryManager.getHandler(owner).obtainMessage(1, arg1, arg2));
        }
    }

    @Override
    public void onStatusChanged(int arg1, int arg2) {
        if (AccessoryManager.getHandler(owner) != null) {
            AccessoryManager.getHandler(owner).sendMessage(
                    AccessoryManager.getHandler(owner).obtainMessage(2, arg1, arg2));
        }
    }
}
