/*
 * Gathers the nine child views of the activity_authority_manager layout into one holder under a
 * LinearLayout root: seven AuthorityListItemView rows, a back image and a title. inflate creates
 * the tree from the layout and calls bind on its root. bind finds the children one at a time, in
 * the same order as the fields, and returns a new holder once all are present. If any is absent,
 * no holder is created and a NullPointerException naming that id is thrown.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.ui.view.AuthorityListItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ActivityAuthorityManagerBinding implements RootViewHolder {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The seven auth fields share one view type, so a layout change that swaps a row's type
     * surfaces as a ClassCastException in bind, not as the missing-view error.
     */
    @NonNull
    public final AuthorityListItemView authAccount;

    @NonNull
    public final AuthorityListItemView authAudio;

    @NonNull
    public final AuthorityListItemView authCamera;

    @NonNull
    public final AuthorityListItemView authContact;

    @NonNull
    public final AuthorityListItemView authLocation;

    @NonNull
    public final AuthorityListItemView authPhone;

    @NonNull
    public final AuthorityListItemView authPhoto;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, which passes only children it found non-null.
     */
    private ActivityAuthorityManagerBinding(@NonNull LinearLayout rootView,
            @NonNull AuthorityListItemView authAccount, @NonNull AuthorityListItemView authAudio,
            @NonNull AuthorityListItemView authCamera,
            @NonNull AuthorityListItemView authContact,
            @NonNull AuthorityListItemView authLocation,
            @NonNull AuthorityListItemView authPhone, @NonNull AuthorityListItemView authPhoto,
            @NonNull ImageView back, @NonNull TextView title) {
        this.rootView = rootView;
        this.authAccount = authAccount;
        this.authAudio = authAudio;
        this.authCamera = authCamera;
        this.authContact = authContact;
        this.authLocation = authLocation;
        this.authPhone = authPhone;
        this.authPhoto = authPhoto;
        this.back = back;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthorityManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent for layout params and nothing
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthorityManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. Attaching happens below only when
        // requested, and then parent must not be null or addView throws a NullPointerException.
        View root = inflater.inflate(AppResourceIds.layout.activity_authority_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthorityManagerBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Checks run in field order, auth_account through title, and a lookup is only attempted if
        // all earlier ones succeeded. For instance, if auth_phone is missing, the first five auth
        // rows are found, auth_photo, back and title are never looked up, and the message names
        // auth_phone.
        missingId: {
            id = AppResourceIds.id.auth_account;
            AuthorityListItemView authAccount = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authAccount == null) {
                break missingId;
            }

            id = AppResourceIds.id.auth_audio;
            AuthorityListItemView authAudio = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authAudio == null) {
                break missingId;
            }

            id = AppResourceIds.id.auth_camera;
            AuthorityListItemView authCamera = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authCamera == null) {
                break missingId;
            }

            id = AppResourceIds.id.auth_contact;
            AuthorityListItemView authContact = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authContact == null) {
                break missingId;
            }

            id = AppResourceIds.id.auth_location;
            AuthorityListItemView authLocation = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authLocation == null) {
                break missingId;
            }

            id = AppResourceIds.id.auth_phone;
            AuthorityListItemView authPhone = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authPhone == null) {
                break missingId;
            }

            id = AppResourceIds.id.auth_photo;
            AuthorityListItemView authPhoto = (AuthorityListItemView) ViewUtils.findDescendantById(rootView, id);
            if (authPhoto == null) {
                break missingId;
            }

            id = AppResourceIds.id.back;
            ImageView back = (ImageView) ViewUtils.findDescendantById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = AppResourceIds.id.title;
            TextView title = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast to LinearLayout happens here, after all nine children are found, so a
            // wrong root type is reported only when the children are all present.
            return new ActivityAuthorityManagerBinding((LinearLayout) rootView, authAccount,
                    authAudio, authCamera, authContact, authLocation, authPhone, authPhoto,
                    back, title);
        }
        // Reached only through a break; id is the value set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
