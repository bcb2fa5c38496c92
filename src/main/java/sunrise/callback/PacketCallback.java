/*
 * Callback that receives a packet as an int type, bytes and a message.
 */
package sunrise.callback;

public interface PacketCallback {
    void onPacket(int type, byte[] data, String message);
}
