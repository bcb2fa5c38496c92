/*
 * Wraps a Runnable as a Task that carries its submission time and blocking flag, and run delegates
 * straight to it.
 */
package app.dispatch;

import androidx.annotation.NonNull;
import jvm.ExposedField;

import kotlinx.coroutines.U_2;

public final class RunnableTask extends Task {
    @NonNull
    @ExposedField
    public final Runnable runnable;

    public RunnableTask(@NonNull Runnable runnable, long submissionTime, boolean blocking) {
        super(submissionTime, blocking);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @NonNull
    @Override
    public String toString() {
        return ("Task[")
                + U_2.a(runnable)
                + ("@") + U_2.b(runnable)
                + (", ") + submissionTime
                + (", ") + DispatcherConfig.blockingModeName(blocking)
                + ("]");
    }
}
