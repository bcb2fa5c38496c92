/*
 * Configures a DispatcherBase pool from DispatcherConfig's core size, maximum size, idle
 * keep-alive and name, and shares it as one INSTANCE that refuses close. superClose is the only
 * route to the base close. limitedParallelism calls y_2.a and hands requests at or above the core
 * size to y_2.b instead of the base.
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.y_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DefaultDispatcher extends DispatcherBase {
   @NonNull
   public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

   public DefaultDispatcher() {
      super(DispatcherConfig.CORE_POOL_SIZE, DispatcherConfig.MAX_POOL_SIZE, DispatcherConfig.IDLE_WORKER_KEEP_ALIVE_NS, DispatcherConfig.DEFAULT_SCHEDULER_NAME);
   }

   public final void superClose() {
      super.close();
   }

   @Override
   public void close() {
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   @Override
   @NonNull
   public CoroutineDispatcher limitedParallelism(int parallelism, @Nullable String name) {
      y_2.a(parallelism);
      if(parallelism >= DispatcherConfig.CORE_POOL_SIZE) {
         return y_2.b(this, name);
      }
      return super.limitedParallelism(parallelism, name);
   }

   @Override
   @NonNull
   public String toString() {
      return "Dispatchers.Default";
   }
}
