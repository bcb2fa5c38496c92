/*
 * Holds the views of the mm_actionbar layout: a FrameLayout root, collapsed and expanded title
 * TextViews, and an up ImageView. inflate builds the tree and hands it to bind. bind takes the bar
 * from the root itself, then looks up the three children and throws a NullPointerException naming
 * the first id that is missing. Unlike the lookups, the root cast happens before any search, so a
 * root of the wrong type fails at once with ClassCastException.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mimobile.business.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MmActionbarBinding implements RootViewHolder {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind reads it from the root rather than by id, so it can never be
   * the view reported as missing.
   */
  @NonNull
  public final FrameLayout mmActionbar;

  @NonNull
  public final TextView tvTitleCollapse;

  @NonNull
  public final TextView tvTitleExpand;

  @NonNull
  public final ImageView up;

  private MmActionbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mmActionbar,
      @NonNull TextView tvTitleCollapse, @NonNull TextView tvTitleExpand,
      @NonNull ImageView up) {
    this.rootView = rootView;
    this.mmActionbar = mmActionbar;
    this.tvTitleCollapse = tvTitleCollapse;
    this.tvTitleExpand = tvTitleExpand;
    this.up = up;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.mm_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmActionbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, unlike the other holders, so a non-FrameLayout root
      // throws ClassCastException before the title views are checked.
      FrameLayout mmActionbar = (FrameLayout) rootView;
      id = R.id.tv_title_collapse;
      TextView tvTitleCollapse = ViewUtils.findDescendantById(rootView, id);
      if (tvTitleCollapse == null) {
        break missingId;
      }

      id = R.id.tv_title_expand;
      TextView tvTitleExpand = ViewUtils.findDescendantById(rootView, id);
      if (tvTitleExpand == null) {
        break missingId;
      }

      // Checked last. If tv_title_expand is also absent, the block exits before reaching here and
      // the message names tv_title_expand.
      id = R.id.up;
      ImageView up = ViewUtils.findDescendantById(rootView, id);
      if (up == null) {
        break missingId;
      }

      return new MmActionbarBinding((FrameLayout) rootView, mmActionbar, tvTitleCollapse,
          tvTitleExpand, up);
    }
    // id holds the value from the failed lookup, and getResourceName maps it to the name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
