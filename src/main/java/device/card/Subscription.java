/*
 * Takes a Callback2 through subscribe; open is the only method declaring a checked exception.
 */
package device.card;

public interface Subscription {
    void subscribe(Callback2 callback);
    void close();
    void open() throws Exception;
}
