/*
 * Wraps the light loading layout, whose root is a BlockEventLinearLayout containing a hint
 * TextView and a ProgressBar. inflate builds the tree and passes it to bind, which resolves the
 * two children by id and returns the binding, or throws naming the first id whose lookup returned
 * null. rootView and mmLoadingLayout refer to the same root object.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.ui.loading.BlockEventLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class MmUiDefaultLoadingLightBinding implements RootViewHolder {
  @NonNull
  private final BlockEventLinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final BlockEventLinearLayout mmLoadingLayout;

  @NonNull
  public final TextView vHintText;

  @NonNull
  public final ProgressBar vProgress;

  private MmUiDefaultLoadingLightBinding(@NonNull BlockEventLinearLayout rootView,
      @NonNull BlockEventLinearLayout mmLoadingLayout, @NonNull TextView vHintText,
      @NonNull ProgressBar vProgress) {
    this.rootView = rootView;
    this.mmLoadingLayout = mmLoadingLayout;
    this.vHintText = vHintText;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public BlockEventLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmUiDefaultLoadingLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmUiDefaultLoadingLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; it is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.mm_ui_default_loading_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmUiDefaultLoadingLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-id check.
      BlockEventLinearLayout mmLoadingLayout = (BlockEventLinearLayout) rootView;
      // v_hint_text is checked before v_progress, so with both absent the error names v_hint_text.
      id = AppResourceIds.id.v_hint_text;
      TextView vHintText = (TextView) ViewUtils.findDescendantById(rootView, id);
      if (vHintText == null) {
        break missingId;
      }

      id = AppResourceIds.id.v_progress;
      ProgressBar vProgress = (ProgressBar) ViewUtils.findDescendantById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      return new MmUiDefaultLoadingLightBinding((BlockEventLinearLayout) rootView, mmLoadingLayout,
          vHintText, vProgress);
    }
    // id still holds the failing lookup's identifier, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
