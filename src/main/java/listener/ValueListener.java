/*
 * Receives progress updates carrying a percent and a status, and a completion carrying a status
 * and a result.
 */
package listener;

public interface ValueListener {

    void onProgress(int percent, int status);

    void onComplete(int status, int result);
}
