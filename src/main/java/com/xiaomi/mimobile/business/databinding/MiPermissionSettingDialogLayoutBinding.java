/*
 * Holds the views of the mi_permission_setting_dialog_layout: a declaration, a description and an
 * ok TextView under a LinearLayout root. inflate creates the tree and hands it to bind. bind looks
 * up the three ids in that order and builds the holder only when all are present. The first
 * missing id is turned into its resource name and thrown in a NullPointerException.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MiPermissionSettingDialogLayoutBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView miPermissionDeclaration;

  @NonNull
  public final TextView miPermissionDescription;

  @NonNull
  public final TextView miPermissionOk;

  private MiPermissionSettingDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView miPermissionDeclaration, @NonNull TextView miPermissionDescription,
      @NonNull TextView miPermissionOk) {
    this.rootView = rootView;
    this.miPermissionDeclaration = miPermissionDeclaration;
    this.miPermissionDescription = miPermissionDescription;
    this.miPermissionOk = miPermissionOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiPermissionSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiPermissionSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent by addView after inflation, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.mi_permission_setting_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiPermissionSettingDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Breaking out of this labelled block is the only route to the throw. Each lookup sets id
    // first, so the reported id is always the one whose lookup returned null. For example, a
    // missing mi_permission_ok is reported only after declaration and description were found.
    missingId: {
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

      id = R.id.mi_permission_ok;
      TextView miPermissionOk = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionOk == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a root of another type fails here with
      // ClassCastException.
      return new MiPermissionSettingDialogLayoutBinding((LinearLayout) rootView,
          miPermissionDeclaration, miPermissionDescription, miPermissionOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
