package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import app.annotations2.O_2;
import app.annotations2.Q_2;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ViewTitleBarBinding implements RootViewHolder {
  @O_2
  private final RelativeLayout rootView;

  @O_2
  public final ImageView back;

  @O_2
  public final TextView title;

  private ViewTitleBarBinding(@O_2 RelativeLayout rootView, @O_2 ImageView back,
      @O_2 TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
  }

  @Override
  @O_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @O_2
  public static ViewTitleBarBinding inflate(@O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @O_2
  public static ViewTitleBarBinding inflate(@O_2 LayoutInflater inflater,
      @Q_2 ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater size the root from the parent's layout
    // params. Attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @O_2
  public static ViewTitleBarBinding bind(@O_2 View rootView) {
    int id;
    // back is checked before title, so if both are missing the message names back.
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ViewTitleBarBinding((RelativeLayout) rootView, back, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
