/*
 * Wraps the title bar layout, a RelativeLayout root holding a back ImageView and a title TextView.
 * inflate builds the tree and passes it to bind, which looks up both children by id and throws
 * naming the first one missing.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ViewTitleBarBinding implements RootViewHolder {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  private ViewTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: no parent layout params are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; it is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup; back is checked before title, so with both absent the error
    // names back.
    missingId: {
      id = AppResourceIds.id.back;
      ImageView back = (ImageView) ViewUtils.findDescendantById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResourceIds.id.title;
      TextView title = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout here or the cast throws ClassCastException.
      return new ViewTitleBarBinding((RelativeLayout) rootView, back, title);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
