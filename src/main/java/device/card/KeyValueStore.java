/*
 * Stores string data under string keys; store and clear both return an int result.
 */
package device.card;

public interface KeyValueStore {
    int store(String key, String data) throws Exception;
    int clear() throws Exception;
}
