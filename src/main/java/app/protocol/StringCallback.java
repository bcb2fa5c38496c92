/*
 * Single-method callback that receives one String result.
 */
package app.protocol;

public interface StringCallback {
    void onResult(String result);
}
