package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Holds the root and three child views of dialog_permission_item. bind requires all three and a
 * LinearLayout root.
 */
public final class DialogPermissionItemBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private DialogPermissionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}, without a parent.
   *
   * @param inflater the inflater used to create the layout
   * @return a new binding instance
   */
  @NonNull
  public static DialogPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated one itself, which bind needs.
    View root = inflater.inflate(AppResourceIds.layout.dialog_permission_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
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
  public static DialogPermissionItemBinding bind(@NonNull View root) {
    int id;
    // A missing view leaves the block with its id still in id.
    missingId: {
      // The first missing id in this order is the one reported.
      id = AppResourceIds.id.icon;
      ImageView icon = (ImageView) ViewUtils.findDescendantById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResourceIds.id.summary;
      TextView summary = (TextView) ViewUtils.findDescendantById(root, id);
      if (summary == null) {
        break missingId;
      }

      id = AppResourceIds.id.title;
      TextView title = (TextView) ViewUtils.findDescendantById(root, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs after all three lookups. A non-LinearLayout root throws
      // ClassCastException.
      return new DialogPermissionItemBinding((LinearLayout) root, icon, summary, title);
    }
    // The message ends in the full resource name, like ":id/icon".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
