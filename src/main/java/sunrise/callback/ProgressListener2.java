/*
 * Listener that receives progress as a single int value per call.
 */
package sunrise.callback;

public interface ProgressListener2 {
    void onProgress(int progress);
}
