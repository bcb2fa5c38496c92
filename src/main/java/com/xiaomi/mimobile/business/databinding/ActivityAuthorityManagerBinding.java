package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.ui.view.AuthorityListItemView;

import app.annotations2.O_2;
import app.annotations2.Q_2;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Typed holder for the activity_authority_manager layout. It has seven permission rows plus a back
 * image and a title, all set once and non-null after bind.
 */
public final class ActivityAuthorityManagerBinding implements RootViewHolder {
    @O_2
    private final LinearLayout rootView;

    @O_2
    public final AuthorityListItemView authAccount;

    @O_2
    public final AuthorityListItemView authAudio;

    @O_2
    public final AuthorityListItemView authCamera;

    @O_2
    public final AuthorityListItemView authContact;

    @O_2
    public final AuthorityListItemView authLocation;

    @O_2
    public final AuthorityListItemView authPhone;

    @O_2
    public final AuthorityListItemView authPhoto;

    @O_2
    public final ImageView back;

    @O_2
    public final TextView title;

    /**
     * Private, so instances come only from bind after all nine children were found.
     */
    private ActivityAuthorityManagerBinding(@O_2 LinearLayout rootView,
            @O_2 AuthorityListItemView authAccount, @O_2 AuthorityListItemView authAudio,
            @O_2 AuthorityListItemView authCamera,
            @O_2 AuthorityListItemView authContact,
            @O_2 AuthorityListItemView authLocation,
            @O_2 AuthorityListItemView authPhone, @O_2 AuthorityListItemView authPhoto,
            @O_2 ImageView back, @O_2 TextView title) {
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
    @O_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @O_2
    public static ActivityAuthorityManagerBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static ActivityAuthorityManagerBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params. The root is never attached by the
        // inflater itself, so a true attachToParent adds it exactly once below.
        View root = inflater.inflate(AppResourceIds.layout.activity_authority_manager, parent, false);
        // A null parent with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static ActivityAuthorityManagerBinding bind(@O_2 View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run in the order of the fields. The first null breaks out with id still set to
        // that child, so only the earliest absent view is reported.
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

            // The plain ids back and title are checked last. A layout missing a permission row
            // fails earlier and never reaches them.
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

            // The cast requires a LinearLayout root; a different root type throws
            // ClassCastException instead of the missing-view error.
            return new ActivityAuthorityManagerBinding((LinearLayout) rootView, authAccount,
                    authAudio, authCamera, authContact, authLocation, authPhone, authPhoto,
                    back, title);
        }
        // getResourceName gives the readable name for the message. It is only reached after a
        // break, so id always holds a real lookup target.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
