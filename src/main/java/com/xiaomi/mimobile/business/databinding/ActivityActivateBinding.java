/*
 * Binds the seven child views of the activity_activate layout to public final fields, so callers
 * reach them without separate lookups. The inflate overloads build the view tree from the layout
 * resource and hand its root to bind. bind finds each child by id, stops at the first one that is
 * absent, and either constructs the holder or throws. The root is kept private and exposed through
 * getRoot from RootViewHolder, and every field is assigned once in the private constructor.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mimobile.business.AppResourceIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ActivityActivateBinding implements RootViewHolder {
    /**
     * Root of the inflated tree; bind casts the supplied view to ConstraintLayout, so any other
     * root type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgResult;

    @NonNull
    public final TextView textNext;

    @NonNull
    public final TextView textResult;

    @NonNull
    public final TextView textResultDesc;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textToHome;

    private ActivityActivateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
            @NonNull ImageView imgResult, @NonNull TextView textNext, @NonNull TextView textResult,
            @NonNull TextView textResultDesc, @NonNull TextView textTitle,
            @NonNull TextView textToHome) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgResult = imgResult;
        this.textNext = textNext;
        this.textResult = textResult;
        this.textResultDesc = textResultDesc;
        this.textTitle = textTitle;
        this.textToHome = textToHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching the root anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, while parent is still passed so it can supply
        // layout params. Attaching is done on the next lines instead, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(AppResourceIds.layout.activity_activate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on both paths, so a missing child still throws even after the root has been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityActivateBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is updated before each lookup, so after a break it still holds the id that was not
        // found. For example, if text_next is absent, the two image lookups succeed, the block
        // exits, and the exception message ends in :id/text_next.
        missingId: {
            id = AppResourceIds.id.img_back;
            ImageView imgBack = (ImageView) ViewUtils.findDescendantById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = AppResourceIds.id.img_result;
            ImageView imgResult = (ImageView) ViewUtils.findDescendantById(rootView, id);
            if (imgResult == null) {
                break missingId;
            }

            id = AppResourceIds.id.text_next;
            TextView textNext = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (textNext == null) {
                break missingId;
            }

            id = AppResourceIds.id.text_result;
            TextView textResult = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (textResult == null) {
                break missingId;
            }

            id = AppResourceIds.id.text_result_desc;
            TextView textResultDesc = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (textResultDesc == null) {
                break missingId;
            }

            id = AppResourceIds.id.text_title;
            TextView textTitle = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = AppResourceIds.id.text_to_home;
            TextView textToHome = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (textToHome == null) {
                break missingId;
            }

            return new ActivityActivateBinding((ConstraintLayout) rootView, imgBack, imgResult,
                    textNext, textResult, textResultDesc, textTitle, textToHome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
