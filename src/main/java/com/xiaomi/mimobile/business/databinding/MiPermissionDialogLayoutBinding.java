/*
 * Gathers the views of the mi_permission_dialog_layout: five TextViews and a
 * MiPermissionRecyclerView under a LinearLayout root, exposed as public final fields for the
 * caller to fill and wire up. inflate creates the tree and forwards it to bind. bind looks up the
 * six children one after another and builds the holder only if every one is found. The first
 * absent id ends the search and is reported by its resource name in a NullPointerException, so
 * later ids are not checked.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.permission.widget.MiPermissionRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MiPermissionDialogLayoutBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doubleLink;

  @NonNull
  public final TextView miPermissionAgree;

  @NonNull
  public final TextView miPermissionCancel;

  @NonNull
  public final TextView miPermissionDeclaration;

  @NonNull
  public final TextView miPermissionDescription;

  /**
   * The one child held as a custom view type; bind assigns whatever the mi_permission_list lookup
   * returns to this field.
   */
  @NonNull
  public final MiPermissionRecyclerView miPermissionList;

  private MiPermissionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doubleLink, @NonNull TextView miPermissionAgree,
      @NonNull TextView miPermissionCancel, @NonNull TextView miPermissionDeclaration,
      @NonNull TextView miPermissionDescription,
      @NonNull MiPermissionRecyclerView miPermissionList) {
    this.rootView = rootView;
    this.doubleLink = doubleLink;
    this.miPermissionAgree = miPermissionAgree;
    this.miPermissionCancel = miPermissionCancel;
    this.miPermissionDeclaration = miPermissionDeclaration;
    this.miPermissionDescription = miPermissionDescription;
    this.miPermissionList = miPermissionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiPermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiPermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added with addView after
    // inflation.
    View root = inflater.inflate(R.layout.mi_permission_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiPermissionDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups run from double_link to mi_permission_list. If both mi_permission_cancel and
    // mi_permission_list are missing, the break at mi_permission_cancel ends the block and the
    // message names mi_permission_cancel.
    missingId: {
      id = R.id.double_link;
      TextView doubleLink = ViewUtils.findDescendantById(rootView, id);
      if (doubleLink == null) {
        break missingId;
      }

      id = R.id.mi_permission_agree;
      TextView miPermissionAgree = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionAgree == null) {
        break missingId;
      }

      id = R.id.mi_permission_cancel;
      TextView miPermissionCancel = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionCancel == null) {
        break missingId;
      }

      id = R.id.mi_permission_declaration;
      TextView miPermissionDeclaration = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionDeclaration == null) {
        break missingId;
      }

      id = R.id.mi_permission_description;
      TextView miPermissionDescription = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionDescription == null) {
        break missingId;
      }

      id = R.id.mi_permission_list;
      MiPermissionRecyclerView miPermissionList = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionList == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all six lookups succeed, so a wrong root type
      // shows up as ClassCastException rather than as a missing view.
      return new MiPermissionDialogLayoutBinding((LinearLayout) rootView, doubleLink,
          miPermissionAgree, miPermissionCancel, miPermissionDeclaration, miPermissionDescription,
          miPermissionList);
    }
    // id still holds the failed lookup's value, and getResourceName maps it to the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
