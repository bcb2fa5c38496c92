package request;

import coroutine.Suspend;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** A handle to background work that can be cancelled or waited upon. */
public interface Disposable {
  /** Cancel the work and free up any resources. */
  void dispose();

  /** Wait for the work to complete. */
  @Nullable
  @Suspend
  Object await(@NonNull Continuation<? super Unit> continuation);

  /** Returns true if this work was cancelled */
  boolean isDisposed();
}
