/*
 * Callbacks that an AccessoryManager delivers on its handler's looper, each given the manager as
 * the event source.
 */
package device.ipc;

public interface AccessoryListener {
    void onInfo(AccessoryManager manager, int arg1, int arg2);

    void onError(AccessoryManager manager, int arg1, int arg2);

    void onRawCmdRet(AccessoryManager manager, byte[] byteArray);
}
