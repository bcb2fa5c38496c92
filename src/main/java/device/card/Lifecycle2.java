/*
 * Declares create and destroy notifications that throw no checked exceptions.
 */
package device.card;

public interface Lifecycle2 {
    void onCreate();
    void onDestroy();
}
