/*
 * Wraps the bottom loading layout, a LinearLayout root holding a message TextView and a
 * ProgressBar, in one object. inflate builds the tree and hands it to bind, which looks up both
 * children by id and throws, naming the missing id, if either lookup returns null.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MmLoadingBottomBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar vProgress;

  private MmLoadingBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull ProgressBar vProgress) {
    this.rootView = rootView;
    this.message = message;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmLoadingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmLoadingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; the root is added to parent afterwards
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.mm_loading_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmLoadingBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so after a break it names the missing view; message is
      // checked before vProgress, so with both absent the error names message.
      id = AppResourceIds.id.message;
      TextView message = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = AppResourceIds.id.v_progress;
      ProgressBar vProgress = (ProgressBar) ViewUtils.findDescendantById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here or the cast throws ClassCastException.
      return new MmLoadingBottomBinding((LinearLayout) rootView, message, vProgress);
    }
    // Turns the failing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
