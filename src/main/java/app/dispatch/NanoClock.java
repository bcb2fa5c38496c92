/*
 * Supplies Clock readings from System.nanoTime through one shared INSTANCE.
 */
package app.dispatch;

import androidx.annotation.NonNull;

public final class NanoClock extends Clock {
   @NonNull
   public static final NanoClock INSTANCE = new NanoClock();

   @Override
   public long nanoTime() {
      return System.nanoTime();
   }
}
