/*
 * Holds the views of one row of the item_activate_list layout: an ImageView and eight TextViews in
 * public final fields, beside the ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order. It either builds the holder or throws a
 * NullPointerException that names the first id it could not find. The one-argument inflate passes
 * no parent, so the inflater has no container from which to build layout params for the root.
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

public final class ItemActivateListBinding implements RootViewHolder {
  /**
   * Private and reached through getRoot, which returns the same ConstraintLayout object that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvMno;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemActivateListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvGo, @NonNull TextView tvIccid, @NonNull TextView tvMno,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvGo = tvGo;
    this.tvIccid = tvIccid;
    this.tvMno = tvMno;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Adding the root afterwards with addView keeps a
    // single path into bind, while passing parent still lets the inflater size the root's layout
    // params. attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_activate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivateListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, so only a root that
    // holds all nine views reaches the constructor. The lookup order decides the message: if tv_go
    // and tv_mno are both absent, the search stops at tv_go and the error names tv_go.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewUtils.findDescendantById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewUtils.findDescendantById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_iccid;
      TextView tvIccid = ViewUtils.findDescendantById(rootView, id);
      if (tvIccid == null) {
        break missingId;
      }

      id = R.id.tv_mno;
      TextView tvMno = ViewUtils.findDescendantById(rootView, id);
      if (tvMno == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewUtils.findDescendantById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewUtils.findDescendantById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewUtils.findDescendantById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewUtils.findDescendantById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewUtils.findDescendantById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type gets past
      // the id checks and then fails here with ClassCastException.
      return new ItemActivateListBinding((ConstraintLayout) rootView, ivImg, tvGo, tvIccid, tvMno,
          tvName, tvPrice, tvStatus, tvTime, tvTitle);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
