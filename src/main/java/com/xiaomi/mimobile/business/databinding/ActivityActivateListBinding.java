/*
 * Holds the RecyclerView and TabLayout found in the activity_activate_list layout under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which looks up both
 * children in order and either returns the holder or throws naming the first id it could not find.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ActivityActivateListBinding implements RootViewHolder {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityActivateListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag; parent, when given, only shapes the
    // root's layout params, and the manual addView below needs it non-null.
    View root = inflater.inflate(AppResourceIds.layout.activity_activate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With two lookups there are two ways to fail. If recycler_view is absent, the tab lookup is
    // skipped and recycler_view is named; if recycler_view is present but tab_layout is absent,
    // tab_layout is named.
    missingId: {
      id = AppResourceIds.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findDescendantById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewUtils.findDescendantById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new ActivityActivateListBinding((LinearLayout) rootView, recyclerView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
