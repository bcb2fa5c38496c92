/*
 * Holds one entry of the mi_permission_item_view layout: a description TextView, an icon ImageView
 * and a name TextView under a ConstraintLayout root. inflate builds the tree, optionally adds it
 * to a parent, and passes it to bind. bind resolves the three children by id in the order
 * description, icon, name. It either returns the filled holder or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mimobile.business.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MiPermissionItemViewBinding implements RootViewHolder {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView miPermissionItemDescription;

  @NonNull
  public final ImageView miPermissionItemIcon;

  @NonNull
  public final TextView miPermissionItemName;

  private MiPermissionItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView miPermissionItemDescription, @NonNull ImageView miPermissionItemIcon,
      @NonNull TextView miPermissionItemName) {
    this.rootView = rootView;
    this.miPermissionItemDescription = miPermissionItemDescription;
    this.miPermissionItemIcon = miPermissionItemIcon;
    this.miPermissionItemName = miPermissionItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiPermissionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiPermissionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. attachToParent true makes addView run on parent, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.mi_permission_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiPermissionItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each null result breaks to the throw below. If icon and name are both absent, the message
    // names mi_permission_item_icon, the first one reached after description.
    missingId: {
      id = R.id.mi_permission_item_description;
      TextView miPermissionItemDescription = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionItemDescription == null) {
        break missingId;
      }

      id = R.id.mi_permission_item_icon;
      ImageView miPermissionItemIcon = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionItemIcon == null) {
        break missingId;
      }

      id = R.id.mi_permission_item_name;
      TextView miPermissionItemName = ViewUtils.findDescendantById(rootView, id);
      if (miPermissionItemName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so another root
      // type passes the id checks and then throws ClassCastException here.
      return new MiPermissionItemViewBinding((ConstraintLayout) rootView,
          miPermissionItemDescription, miPermissionItemIcon, miPermissionItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
