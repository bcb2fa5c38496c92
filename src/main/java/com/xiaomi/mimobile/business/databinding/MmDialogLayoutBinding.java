package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xiaomi.mimobile.business.AppResourceIds;

import app.annotations2.O_2;
import app.annotations2.Q_2;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Holds the views of mm_dialog_layout. Every field is set once in the constructor, and bind throws
 * rather than build an instance with a view missing.
 */
public final class MmDialogLayoutBinding implements RootViewHolder {
  @O_2
  private final CardView rootView;

  @O_2
  public final TextView comment;

  @O_2
  public final TextView message;

  @O_2
  public final View mmButtonDiv;

  @O_2
  public final LinearLayout mmButtonLayout;

  @O_2
  public final TextView mmButtonNegative;

  @O_2
  public final TextView mmButtonPositive;

  @O_2
  public final LinearLayout mmContentLayout;

  @O_2
  public final ImageView mmIcon;

  @O_2
  public final TextView mmSubTitle;

  @O_2
  public final TextView mmTitle;

  @O_2
  public final LinearLayout mmTitleLayout;

  private MmDialogLayoutBinding(@O_2 CardView rootView, @O_2 TextView comment,
      @O_2 TextView message, @O_2 View mmButtonDiv,
      @O_2 LinearLayout mmButtonLayout, @O_2 TextView mmButtonNegative,
      @O_2 TextView mmButtonPositive, @O_2 LinearLayout mmContentLayout,
      @O_2 ImageView mmIcon, @O_2 TextView mmSubTitle, @O_2 TextView mmTitle,
      @O_2 LinearLayout mmTitleLayout) {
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

  @Override
  @O_2
  public CardView getRoot() {
    return rootView;
  }

  @O_2
  public static MmDialogLayoutBinding inflate(@O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @O_2
  public static MmDialogLayoutBinding inflate(@O_2 LayoutInflater inflater,
      @Q_2 ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to derive layout params and never attaches. Adding happens
    // manually, so attachToParent=true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(AppResourceIds.layout.mm_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @O_2
  public static MmDialogLayoutBinding bind(@O_2 View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id still names the view that
    // came back null. The order below decides which one is reported when several are missing.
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
      // There is no cast here, so a view of any class satisfies mm_button_div. The other children
      // throw ClassCastException if their type differs.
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

      // The root is only cast, never checked. A root that is not a CardView throws
      // ClassCastException instead of the missing-view error.
      return new MmDialogLayoutBinding((CardView) rootView, comment, message, mmButtonDiv,
          mmButtonLayout, mmButtonNegative, mmButtonPositive, mmContentLayout, mmIcon, mmSubTitle,
          mmTitle, mmTitleLayout);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources don't know, and
    // that would replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
