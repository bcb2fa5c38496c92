/*
 * Wraps one authority list item layout, a RelativeLayout root with an arrow image, a status
 * container, and description, status and title text views, in one object with a final field per
 * view. Each inflate overload builds the tree from the list item layout and passes it to bind.
 * bind looks up the five children by id in a fixed order and builds the instance only when all are
 * found; a null lookup ends binding with an exception naming that id.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ViewAuthorityListItemBinding implements RootViewHolder {
  /**
   * Top view of the item, kept private and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llStatusPart;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ViewAuthorityListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llStatusPart, @NonNull TextView tvDesc,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llStatusPart = llStatusPart;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthorityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuthorityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(AppResourceIds.layout.view_authority_list_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuthorityListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup in the order iv_arrow, ll_status_part, tv_desc, tv_status,
    // tv_title; if tv_desc and tv_title are both absent, the break happens at tv_desc and the
    // error names it.
    int id;
    missingId: {
      id = AppResourceIds.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewUtils.findDescendantById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AppResourceIds.id.ll_status_part;
      LinearLayout llStatusPart = (LinearLayout) ViewUtils.findDescendantById(rootView, id);
      if (llStatusPart == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_desc;
      TextView tvDesc = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_status;
      TextView tvStatus = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must be a RelativeLayout or the
      // cast throws.
      return new ViewAuthorityListItemBinding((RelativeLayout) rootView, ivArrow, llStatusPart,
          tvDesc, tvStatus, tvTitle);
    }
    // Only reached through a break; the failing id becomes a resource name in the message, and no
    // partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
