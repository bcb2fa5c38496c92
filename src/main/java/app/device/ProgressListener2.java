/*
 * Receives a job's total size, progress steps, error and completion.
 */
package app.device;

public interface ProgressListener2 {
    void onTotal(long total);

    void onProgress(long progress, long total);

    void onError(String message, Throwable throwable);

    void onComplete();
}
