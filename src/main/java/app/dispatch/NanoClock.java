package app.dispatch;

import nullability.NonNull;

public final class NanoClock extends Clock {
   @NonNull
   public static final NanoClock INSTANCE = new NanoClock();

   @Override
   public long nanoTime() {
      return System.nanoTime();
   }
}
