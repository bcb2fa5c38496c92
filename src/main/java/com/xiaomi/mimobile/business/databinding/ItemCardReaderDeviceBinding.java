/*
 * Wraps one row of the item_card_reader_device layout: a LinearLayout root with an icon ImageView
 * and a name TextView. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing root to bind. Both routes end in bind, which looks up iv_icon and then tv_name
 * and throws a NullPointerException naming the first id that is absent.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ItemCardReaderDeviceBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemCardReaderDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardReaderDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardReaderDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so attachToParent true with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.item_card_reader_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardReaderDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // If neither child exists, the block exits at iv_icon, so the message names iv_icon and
    // tv_name is never looked up.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewUtils.findDescendantById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewUtils.findDescendantById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view; only then is the root cast to
      // LinearLayout, which throws ClassCastException for any other root type.
      return new ItemCardReaderDeviceBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
