package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Holds the root and three child views of fragment_select_file_chooser_type_layout. It can only be
 * built by bind, which requires all three views and a FrameLayout root.
 */
public final class FragmentSelectFileChooserTypeLayoutBinding implements RootViewHolder {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView selectCancel;

  @NonNull
  public final TextView selectFileChooserTypeCamera;

  @NonNull
  public final TextView selectFileChooserTypePhoto;

  private FragmentSelectFileChooserTypeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView selectCancel, @NonNull TextView selectFileChooserTypeCamera,
      @NonNull TextView selectFileChooserTypePhoto) {
    this.rootView = rootView;
    this.selectCancel = selectCancel;
    this.selectFileChooserTypeCamera = selectFileChooserTypeCamera;
    this.selectFileChooserTypePhoto = selectFileChooserTypePhoto;
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}, without a parent.
   *
   * @param inflater the inflater used to create the layout
   * @return a new binding instance
   */
  @NonNull
  public static FragmentSelectFileChooserTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters are built for the root, so its XML layout_ attributes
    // are not applied.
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
  public static FragmentSelectFileChooserTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the inflated view, not the parent, and bind
    // searches the right tree.
    View root = inflater.inflate(AppResourceIds.layout.fragment_select_file_chooser_type_layout, parent, false);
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
  public static FragmentSelectFileChooserTypeLayoutBinding bind(@NonNull View root) {
    int id;
    // A missing view leaves the block with its id still in id.
    missingId: {
      // Only the first missing view in this order is reported.
      id = AppResourceIds.id.select_cancel;
      TextView selectCancel = (TextView) ViewUtils.findDescendantById(root, id);
      if (selectCancel == null) {
        break missingId;
      }

      id = AppResourceIds.id.select_file_chooser_type_camera;
      TextView selectFileChooserTypeCamera = (TextView) ViewUtils.findDescendantById(root, id);
      if (selectFileChooserTypeCamera == null) {
        break missingId;
      }

      id = AppResourceIds.id.select_file_chooser_type_photo;
      TextView selectFileChooserTypePhoto = (TextView) ViewUtils.findDescendantById(root, id);
      if (selectFileChooserTypePhoto == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast after all three lookups succeeded.
      return new FragmentSelectFileChooserTypeLayoutBinding((FrameLayout) root, selectCancel,
          selectFileChooserTypeCamera, selectFileChooserTypePhoto);
    }
    // An id with no resource name throws Resources.NotFoundException instead of this error.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
