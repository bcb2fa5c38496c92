/*
 * Runs a task on the first global layout that shows a new width, height or display mode for the
 * view. The constructor registers the listener at once. schedule stores one pending task, which
 * the listener runs and then clears. dispose unregisters the listener, which otherwise stays
 * attached to the view tree.
 */
package com.xiaomi.jr.common.utils;

import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

import androidx.annotation.NonNull;

// Runs a scheduled task once, on the first global layout after which the view's size or display mode changed.

public class ExecutorOnLayoutChanged {
  private final View mView;
  private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
  private Runnable mTask;

  public ExecutorOnLayoutChanged(@NonNull final View view, final String tag) {
    mView = view;

    mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      // These start at 0 and null, so the first layout of a view with a nonzero size or a known
      // display mode counts as a change. A 0x0 view with no display does not.
      private int mWidth, mHeight;
      private Object mDisplayIdentifier;
      @Override
      public void onGlobalLayout() {
        final int width = view.getWidth();
        final int height = view.getHeight();
        Display.Mode display = view.getDisplay() == null ? null : view.getDisplay().getMode();
        MifiLog.d("[TestLayout] layout-" + tag + ": width=" + width + ", mW=" + mWidth +
            ". height=" + height + ", mH=" + mHeight +
            ", display=" + (display == null ? 0 : display.hashCode()) +
            ", mDisplay=" + (mDisplayIdentifier == null ? 0 : mDisplayIdentifier.hashCode()));
        if (width != mWidth || height != mHeight || !Objects.equals(display, mDisplayIdentifier)) {
          // The saved state is updated even when no task is pending, so a change seen before
          // schedule is not replayed; a later task waits for the next change.
          mWidth = width;
          mHeight = height;
          mDisplayIdentifier = display;

          if (null != mTask) {
            MifiLog.d("[TestLayout] layout-" + tag + " run task");
            mTask.run();
            // Clearing the task after it runs makes each scheduled task run at most once.
            mTask = null;
          }
        }
      }
    };
    mView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
  }

  public void dispose() {
    mView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
  }

  public void schedule(Runnable task) {
    // This replaces any pending task that has not run yet; only the latest one survives.
    mTask = task;
  }
}
