/*
 * Runs its work on DefaultDispatcher.INSTANCE's pool rather than on a pool of its own. Both
 * dispatch paths ignore the context and call dispatchWithContext with true as the second argument;
 * they differ only in the third, false for dispatch and true for dispatchYield. limitedParallelism
 * mirrors the default dispatcher's but compares against the maximum pool size, so requests from
 * the core size up to just below the maximum still reach the base.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.E0_2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.y_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IoDispatcher extends CoroutineDispatcher {
    @NonNull
    public static final IoDispatcher INSTANCE;

    @Override
    public void dispatch(@NonNull CoroutineContext context, @NonNull Runnable runnable) {
        DefaultDispatcher.INSTANCE.dispatchWithContext(runnable, true, false);
    }

    @E0_2
    @Override
    public void dispatchYield(@NonNull CoroutineContext context, @NonNull Runnable runnable) {
        DefaultDispatcher.INSTANCE.dispatchWithContext(runnable, true, true);
    }

    @NonNull
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism, @Nullable String name) {
        y_2.a(parallelism);
        if (parallelism >= DispatcherConfig.MAX_POOL_SIZE) {
            return y_2.b(this, name);
        }
        return super.limitedParallelism(parallelism, name);
    }

    @NonNull
    @Override
    public String toString() {
        return ("Dispatchers.IO");
    }

    static {
        IoDispatcher dispatcher = new IoDispatcher();
        INSTANCE = dispatcher;
    }
}
