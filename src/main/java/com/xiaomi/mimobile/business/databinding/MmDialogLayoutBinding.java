/*
 * Wraps the dialog layout's view tree in one object whose final fields hold the card root and its
 * eleven named child views, so callers reach each child without their own lookups. Either inflate
 * overload builds the tree from the dialog layout resource and passes it to bind, or bind can be
 * called on a tree that already exists. bind resolves every child by id in a fixed order and
 * builds the instance only when all are found; otherwise it throws, naming the first id whose
 * lookup returned null.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MmDialogLayoutBinding implements RootViewHolder {
  /**
   * Top view of the tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView message;

  @NonNull
  public final View mmButtonDiv;

  @NonNull
  public final LinearLayout mmButtonLayout;

  @NonNull
  public final TextView mmButtonNegative;

  @NonNull
  public final TextView mmButtonPositive;

  @NonNull
  public final LinearLayout mmContentLayout;

  @NonNull
  public final ImageView mmIcon;

  @NonNull
  public final TextView mmSubTitle;

  @NonNull
  public final TextView mmTitle;

  @NonNull
  public final LinearLayout mmTitleLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MmDialogLayoutBinding(@NonNull CardView rootView, @NonNull TextView comment,
      @NonNull TextView message, @NonNull View mmButtonDiv,
      @NonNull LinearLayout mmButtonLayout, @NonNull TextView mmButtonNegative,
      @NonNull TextView mmButtonPositive, @NonNull LinearLayout mmContentLayout,
      @NonNull ImageView mmIcon, @NonNull TextView mmSubTitle, @NonNull TextView mmTitle,
      @NonNull LinearLayout mmTitleLayout) {
    this.rootView = rootView;
    this.comment = comment;
    this.message = message;
    this.mmButtonDiv = mmButtonDiv;
    this.mmButtonLayout = mmButtonLayout;
    this.mmButtonNegative = mmButtonNegative;
    this.mmButtonPositive = mmButtonPositive;
    this.mmContentLayout = mmContentLayout;
    this.mmIcon = mmIcon;
    this.mmSubTitle = mmSubTitle;
    this.mmTitle = mmTitle;
    this.mmTitleLayout = mmTitleLayout;
  }

  /**
   * Narrows the RootViewHolder return type to CardView so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the layout is inflated without parent layout params and left
   * unattached.
   */
  @NonNull
  public static MmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that LayoutInflater returns the layout's own root, which
    // bind needs, instead of the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(AppResourceIds.layout.mm_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmDialogLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labeled block it still holds the
    // id that failed. Checks run in field order, so with both message and mmIcon absent the error
    // names message.
    int id;
    missingId: {
      id = AppResourceIds.id.comment;
      TextView comment = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = AppResourceIds.id.message;
      TextView message = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_button_div;
      View mmButtonDiv = ViewUtils.findDescendantById(rootView, id);
      if (mmButtonDiv == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_button_layout;
      LinearLayout mmButtonLayout = (LinearLayout) ViewUtils.findDescendantById(rootView, id);
      if (mmButtonLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_button_negative;
      TextView mmButtonNegative = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (mmButtonNegative == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_button_positive;
      TextView mmButtonPositive = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (mmButtonPositive == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_content_layout;
      LinearLayout mmContentLayout = (LinearLayout) ViewUtils.findDescendantById(rootView, id);
      if (mmContentLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_icon;
      ImageView mmIcon = (ImageView) ViewUtils.findDescendantById(rootView, id);
      if (mmIcon == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_sub_title;
      TextView mmSubTitle = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (mmSubTitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_title;
      TextView mmTitle = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (mmTitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.mm_title_layout;
      LinearLayout mmTitleLayout = (LinearLayout) ViewUtils.findDescendantById(rootView, id);
      if (mmTitleLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView must be a CardView here, and each
      // found view must match its cast, or a ClassCastException is thrown instead.
      return new MmDialogLayoutBinding((CardView) rootView, comment, message, mmButtonDiv,
          mmButtonLayout, mmButtonNegative, mmButtonPositive, mmContentLayout, mmIcon, mmSubTitle,
          mmTitle, mmTitleLayout);
    }
    // Reached only through a break; getResourceName turns the failing id into a readable name for
    // the message, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
