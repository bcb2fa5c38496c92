/*
 * Gives typed access to a RelativeLayout root inflated from the ICCID scan layout and to seventeen
 * views found inside it. Control runs from either inflate overload into bind, which finds each
 * required view by id in a fixed order and then calls the private constructor. The constructor
 * stores every reference in a final field, so the binding never changes after it is built. If any
 * lookup returns null, bind throws instead of returning a partly filled binding. getRoot hands
 * back the root for the caller to attach or use as content.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.zxing.view.ViewfinderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Instances come only from the static factories because the constructor is private, so every
 * binding has passed the null checks in bind.
 */
public final class ActivityIccidScanBinding implements RootViewHolder {
  /**
   * The root is private and exposed only through getRoot, which returns it typed as
   * RelativeLayout, the class bind casts it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView barcodeTip;

  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView imgFrame;

  @NonNull
  public final RelativeLayout imgFrameLayout;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final TextView operationHint;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ImageView scanFocus;

  @NonNull
  public final ImageView scanFocusAnimation;

  @NonNull
  public final ImageView scanFocusAnimationFixed;

  @NonNull
  public final TextView txtOperationHint;

  @NonNull
  public final TextView txtResult;

  @NonNull
  public final TextView txtResultHint;

  @NonNull
  public final TextView txtTip;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityIccidScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView barcodeTip, @NonNull Button btn, @NonNull ImageView imgFrame,
      @NonNull RelativeLayout imgFrameLayout, @NonNull ImageView imgResult,
      @NonNull LinearLayout layoutResult, @NonNull TextView operationHint,
      @NonNull SurfaceView previewView, @NonNull ImageView scanFocus,
      @NonNull ImageView scanFocusAnimation, @NonNull ImageView scanFocusAnimationFixed,
      @NonNull TextView txtOperationHint, @NonNull TextView txtResult,
      @NonNull TextView txtResultHint, @NonNull TextView txtTip,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.back = back;
    this.barcodeTip = barcodeTip;
    this.btn = btn;
    this.imgFrame = imgFrame;
    this.imgFrameLayout = imgFrameLayout;
    this.imgResult = imgResult;
    this.layoutResult = layoutResult;
    this.operationHint = operationHint;
    this.previewView = previewView;
    this.scanFocus = scanFocus;
    this.scanFocusAnimation = scanFocusAnimation;
    this.scanFocusAnimationFixed = scanFocusAnimationFixed;
    this.txtOperationHint = txtOperationHint;
    this.txtResult = txtResult;
    this.txtResultHint = txtResultHint;
    this.txtTip = txtTip;
    this.viewfinderView = viewfinderView;
  }

  /**
   * Inflates a new binding instance with the given {@link LayoutInflater}, without a parent.
   *
   * @param inflater the inflater used to create the layout
   * @return a new binding instance
   */
  @NonNull
  public static ActivityIccidScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout parameters from a
    // parent view.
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
  public static ActivityIccidScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, which bind needs because it casts root to RelativeLayout; parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(AppResourceIds.layout.activity_iccid_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown after the
    // root has already been added to parent.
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
  public static ActivityIccidScanBinding bind(@NonNull View root) {
    // Declared outside the labeled block so the id of the failed lookup is still readable after a
    // break leaves the block.
    int id;
    // A missing view leaves the block with its id still in id.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one id is reported; if
      // both back and btn were missing, the message would name back.
      id = AppResourceIds.id.back;
      // The cast is unchecked until run time, so a view with this id that is not an ImageView
      // throws ClassCastException rather than the missing-view exception.
      ImageView back = (ImageView) ViewUtils.findDescendantById(root, id);
      if (back == null) {
        break missingId;
      }

      id = AppResourceIds.id.barcode_tip;
      ImageView barcodeTip = (ImageView) ViewUtils.findDescendantById(root, id);
      if (barcodeTip == null) {
        break missingId;
      }

      id = AppResourceIds.id.btn;
      Button btn = (Button) ViewUtils.findDescendantById(root, id);
      if (btn == null) {
        break missingId;
      }

      id = AppResourceIds.id.img_frame;
      ImageView imgFrame = (ImageView) ViewUtils.findDescendantById(root, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = AppResourceIds.id.img_frame_layout;
      RelativeLayout imgFrameLayout = (RelativeLayout) ViewUtils.findDescendantById(root, id);
      if (imgFrameLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.img_result;
      ImageView imgResult = (ImageView) ViewUtils.findDescendantById(root, id);
      if (imgResult == null) {
        break missingId;
      }

      id = AppResourceIds.id.layout_result;
      LinearLayout layoutResult = (LinearLayout) ViewUtils.findDescendantById(root, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = AppResourceIds.id.operation_hint;
      TextView operationHint = (TextView) ViewUtils.findDescendantById(root, id);
      if (operationHint == null) {
        break missingId;
      }

      id = AppResourceIds.id.preview_view;
      SurfaceView previewView = (SurfaceView) ViewUtils.findDescendantById(root, id);
      if (previewView == null) {
        break missingId;
      }

      id = AppResourceIds.id.scan_focus;
      ImageView scanFocus = (ImageView) ViewUtils.findDescendantById(root, id);
      if (scanFocus == null) {
        break missingId;
      }

      id = AppResourceIds.id.scan_focus_animation;
      ImageView scanFocusAnimation = (ImageView) ViewUtils.findDescendantById(root, id);
      if (scanFocusAnimation == null) {
        break missingId;
      }

      id = AppResourceIds.id.scan_focus_animation_fixed;
      ImageView scanFocusAnimationFixed = (ImageView) ViewUtils.findDescendantById(root, id);
      if (scanFocusAnimationFixed == null) {
        break missingId;
      }

      id = AppResourceIds.id.txt_operation_hint;
      TextView txtOperationHint = (TextView) ViewUtils.findDescendantById(root, id);
      if (txtOperationHint == null) {
        break missingId;
      }

      id = AppResourceIds.id.txt_result;
      TextView txtResult = (TextView) ViewUtils.findDescendantById(root, id);
      if (txtResult == null) {
        break missingId;
      }

      id = AppResourceIds.id.txt_result_hint;
      TextView txtResultHint = (TextView) ViewUtils.findDescendantById(root, id);
      if (txtResultHint == null) {
        break missingId;
      }

      id = AppResourceIds.id.txt_tip;
      TextView txtTip = (TextView) ViewUtils.findDescendantById(root, id);
      if (txtTip == null) {
        break missingId;
      }

      id = AppResourceIds.id.viewfinder_view;
      // ViewfinderView is this app's own view class, so the layout must declare that exact class,
      // or a subclass of it, at this id for the cast to succeed.
      ViewfinderView viewfinderView = (ViewfinderView) ViewUtils.findDescendantById(root, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of root to RelativeLayout throws
      // ClassCastException if the layout's root element is a different type.
      return new ActivityIccidScanBinding((RelativeLayout) root, back, barcodeTip, btn, imgFrame,
          imgFrameLayout, imgResult, layoutResult, operationHint, previewView, scanFocus,
          scanFocusAnimation, scanFocusAnimationFixed, txtOperationHint, txtResult, txtResultHint,
          txtTip, viewfinderView);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns the
    // numeric id into its readable package:type/entry form for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root instance that bind received, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
