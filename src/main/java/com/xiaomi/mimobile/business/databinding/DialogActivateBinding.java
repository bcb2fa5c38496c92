package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Holds the root and four child views of dialog_activate. It can only be built through bind, which
 * requires all four views and a ConstraintLayout root.
 */
public final class DialogActivateBinding implements RootViewHolder {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editNumber;

  @NonNull
  public final TextView textActivate;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textTitle;

  private DialogActivateBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editNumber,
      @NonNull TextView textActivate, @NonNull TextView textCancel, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.editNumber = editNumber;
    this.textActivate = textActivate;
    this.textCancel = textCancel;
    this.textTitle = textTitle;
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}, without a parent.
   *
   * @param inflater the inflater used to create the layout
   * @return a new binding instance
   */
  @NonNull
  public static DialogActivateBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the parent only supplies layout parameters,
    // and the returned view is still the inflated root.
    View root = inflater.inflate(AppResourceIds.layout.dialog_activate, parent, false);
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
  public static DialogActivateBinding bind(@NonNull View root) {
    int id;
    // A missing view leaves the block with its id still in id.
    missingId: {
      // Lookups run in this order, and the first missing view decides the reported id.
      id = AppResourceIds.id.edit_number;
      EditText editNumber = (EditText) ViewUtils.findDescendantById(root, id);
      if (editNumber == null) {
        break missingId;
      }

      id = AppResourceIds.id.text_activate;
      TextView textActivate = (TextView) ViewUtils.findDescendantById(root, id);
      if (textActivate == null) {
        break missingId;
      }

      id = AppResourceIds.id.text_cancel;
      TextView textCancel = (TextView) ViewUtils.findDescendantById(root, id);
      if (textCancel == null) {
        break missingId;
      }

      id = AppResourceIds.id.text_title;
      TextView textTitle = (TextView) ViewUtils.findDescendantById(root, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root of another type fails this cast only after all four children were found.
      return new DialogActivateBinding((ConstraintLayout) root, editNumber, textActivate,
          textCancel, textTitle);
    }
    // The message uses the full "package:type/entry" resource name of the missing id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
