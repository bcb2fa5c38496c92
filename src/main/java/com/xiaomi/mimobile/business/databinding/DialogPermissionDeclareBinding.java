package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Holds the root and eleven child views of dialog_permission_declare. Every field is non-null once
 * built, since bind rejects any null lookup before calling the constructor.
 */
public final class DialogPermissionDeclareBinding implements RootViewHolder {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView doubleLink;

  @NonNull
  public final TextView mainPurpose;

  @NonNull
  public final TextView noSayNo;

  @NonNull
  public final ListView permList;

  @NonNull
  public final TextView privacyDeclare;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine0;

  private DialogPermissionDeclareBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView doubleLink,
      @NonNull TextView mainPurpose, @NonNull TextView noSayNo, @NonNull ListView permList,
      @NonNull TextView privacyDeclare, @NonNull ScrollView scroll, @NonNull TextView tvTitle,
      @NonNull View viewLine, @NonNull View viewLine0) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.doubleLink = doubleLink;
    this.mainPurpose = mainPurpose;
    this.noSayNo = noSayNo;
    this.permList = permList;
    this.privacyDeclare = privacyDeclare;
    this.scroll = scroll;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine0 = viewLine0;
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}, without a parent.
   *
   * @param inflater the inflater used to create the layout
   * @return a new binding instance
   */
  @NonNull
  public static DialogPermissionDeclareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are made for the root, so its XML layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}. The layout is
   * inflated without attaching it, and is added to {@code parent} afterwards when
   * {@code attachToParent} is {@code true}.
   *
   * @param inflater the inflater used to create the layout
   * @param parent the parent view that provides the root layout parameters
   * @param attachToParent whether the inflated view should be added to {@code parent}
   * @return a new binding instance
   */
  @NonNull
  public static DialogPermissionDeclareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated view rather than the parent.
    // Attaching happens below instead.
    View root = inflater.inflate(AppResourceIds.layout.dialog_permission_declare, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. The view is
      // appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root {@link View} to a new binding instance.
   *
   * @param root The root {@link View} to bind to.
   * @return a new binding instance
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static DialogPermissionDeclareBinding bind(@NonNull View root) {
    int id;
    // A missing view leaves the block with its id still in id.
    missingId: {
      // When several views are missing, only the first in this order appears in the error.
      id = AppResourceIds.id.btn_cancel;
      TextView btnCancel = (TextView) ViewUtils.findDescendantById(root, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResourceIds.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewUtils.findDescendantById(root, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AppResourceIds.id.double_link;
      TextView doubleLink = (TextView) ViewUtils.findDescendantById(root, id);
      if (doubleLink == null) {
        break missingId;
      }

      id = AppResourceIds.id.main_purpose;
      TextView mainPurpose = (TextView) ViewUtils.findDescendantById(root, id);
      if (mainPurpose == null) {
        break missingId;
      }

      id = AppResourceIds.id.no_say_no;
      TextView noSayNo = (TextView) ViewUtils.findDescendantById(root, id);
      if (noSayNo == null) {
        break missingId;
      }

      id = AppResourceIds.id.perm_list;
      ListView permList = (ListView) ViewUtils.findDescendantById(root, id);
      if (permList == null) {
        break missingId;
      }

      id = AppResourceIds.id.privacy_declare;
      TextView privacyDeclare = (TextView) ViewUtils.findDescendantById(root, id);
      if (privacyDeclare == null) {
        break missingId;
      }

      id = AppResourceIds.id.scroll;
      ScrollView scroll = (ScrollView) ViewUtils.findDescendantById(root, id);
      if (scroll == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewUtils.findDescendantById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.view_line;
      // viewLine and viewLine0 are stored as plain View without a cast, so the layout may use any
      // view type for them. Only their presence is checked.
      View viewLine = ViewUtils.findDescendantById(root, id);
      if (viewLine == null) {
        break missingId;
      }

      id = AppResourceIds.id.view_line0;
      View viewLine0 = ViewUtils.findDescendantById(root, id);
      if (viewLine0 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise this throws ClassCastException after all
      // eleven lookups succeeded.
      return new DialogPermissionDeclareBinding((RelativeLayout) root, btnCancel, btnConfirm,
          doubleLink, mainPurpose, noSayNo, permList, privacyDeclare, scroll, tvTitle, viewLine,
          viewLine0);
    }
    // An id with no resource name throws Resources.NotFoundException instead.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
