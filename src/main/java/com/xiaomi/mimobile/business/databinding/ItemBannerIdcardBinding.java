/*
 * Holds the single ImageView of the item_banner_idcard layout beside its FrameLayout root. Both
 * inflate overloads create the view tree and hand it to bind. bind fetches banner_image by id and
 * either returns the holder or throws a NullPointerException naming that id.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.mimobile.business.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ItemBannerIdcardBinding implements RootViewHolder {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  private ItemBannerIdcardBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerIdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerIdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null: the root is added with addView after
    // inflation, not by the inflater.
    View root = inflater.inflate(R.layout.item_banner_idcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerIdcardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A missing banner_image is the only way out of this block other than the return. The
    // FrameLayout cast of the root happens only after that lookup succeeds.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = ViewUtils.findDescendantById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      return new ItemBannerIdcardBinding((FrameLayout) rootView, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
