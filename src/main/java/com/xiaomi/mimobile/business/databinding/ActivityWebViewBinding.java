package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.widget.TitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Holds the root and five child views of activity_web_view. bind accepts only a root that is a
 * ConstraintLayout holding all five.
 */
public final class ActivityWebViewBinding implements RootViewHolder {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutPrompt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvContentPrompt;

  @NonNull
  public final TextView tvTitlePrompt;

  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutPrompt, @NonNull TitleBar titleBar,
      @NonNull TextView tvContentPrompt, @NonNull TextView tvTitlePrompt,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.layoutPrompt = layoutPrompt;
    this.titleBar = titleBar;
    this.tvContentPrompt = tvContentPrompt;
    this.tvTitlePrompt = tvTitlePrompt;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}, without a parent.
   *
   * @param inflater the inflater used to create the layout
   * @return a new binding instance
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the inflated view itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(AppResourceIds.layout.activity_web_view, parent, false);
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
  public static ActivityWebViewBinding bind(@NonNull View root) {
    int id;
    // A missing view leaves the block with its id still in id.
    missingId: {
      // Only the first missing id in this order is reported.
      id = AppResourceIds.id.layout_prompt;
      LinearLayout layoutPrompt = (LinearLayout) ViewUtils.findDescendantById(root, id);
      if (layoutPrompt == null) {
        break missingId;
      }

      id = AppResourceIds.id.title_bar;
      // A view under title_bar that is not a TitleBar fails this cast with ClassCastException.
      TitleBar titleBar = (TitleBar) ViewUtils.findDescendantById(root, id);
      if (titleBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_content_prompt;
      TextView tvContentPrompt = (TextView) ViewUtils.findDescendantById(root, id);
      if (tvContentPrompt == null) {
        break missingId;
      }

      id = AppResourceIds.id.tv_title_prompt;
      TextView tvTitlePrompt = (TextView) ViewUtils.findDescendantById(root, id);
      if (tvTitlePrompt == null) {
        break missingId;
      }

      id = AppResourceIds.id.web_view_container;
      FrameLayout webViewContainer = (FrameLayout) ViewUtils.findDescendantById(root, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root cast runs last, after all five children were found.
      return new ActivityWebViewBinding((ConstraintLayout) root, layoutPrompt, titleBar,
          tvContentPrompt, tvTitlePrompt, webViewContainer);
    }
    // An id with no resource name throws Resources.NotFoundException instead of this error.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
