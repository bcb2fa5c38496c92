/*
 * Listener with four no-argument notifications (start, stop, reset, finish); Device.setListener
 * takes one.
 */
package device.card;

public interface Events {
    void onStart();
    void onStop();
    void onReset();
    void onFinish();
}
