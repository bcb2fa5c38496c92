package com.xiaomi.jr.ui;

import com.xiaomi.mimobile.business.R;

/**
 * The resources this package uses, by name; they ship with the app's resources.
 */
public final class UiResources {
    public static final class drawable {
        public static final int face_privacy_face_hint = R.drawable.face_privacy_face_hint;
        public static final int face_privacy_light_hint = R.drawable.face_privacy_light_hint;
        public static final int face_privacy_phone_hint = R.drawable.face_privacy_phone_hint;
    }

    public static final class id {
        public static final int id_privacy_message_textview = R.id.id_privacy_message_textview;
        public static final int id_privacy_user_agreement_checkbox = R.id.id_privacy_user_agreement_checkbox;
        public static final int privacy_picture_hint1_icon = R.id.privacy_picture_hint1_icon;
        public static final int privacy_picture_hint1_txt = R.id.privacy_picture_hint1_txt;
        public static final int privacy_picture_hint2_icon = R.id.privacy_picture_hint2_icon;
        public static final int privacy_picture_hint2_txt = R.id.privacy_picture_hint2_txt;
        public static final int privacy_picture_hint3_icon = R.id.privacy_picture_hint3_icon;
        public static final int privacy_picture_hint3_txt = R.id.privacy_picture_hint3_txt;
        public static final int privacy_title = R.id.privacy_title;
    }

    public static final class layout {
        public static final int transparent_activity = R.layout.transparent_activity;
        public static final int user_privacy_dialog = R.layout.user_privacy_dialog;
    }

    public static final class string {
        public static final int face_privacy_face_hint = R.string.face_privacy_face_hint;
        public static final int face_privacy_hint = R.string.face_privacy_hint;
        public static final int face_privacy_light_hint = R.string.face_privacy_light_hint;
        public static final int face_privacy_phone_hint = R.string.face_privacy_phone_hint;
        public static final int id_verify_privacy_title = R.string.id_verify_privacy_title;
        public static final int privacy_cancel_btn_txt = R.string.privacy_cancel_btn_txt;
        public static final int privacy_confirm_btn_txt = R.string.privacy_confirm_btn_txt;
        public static final int privacy_toast = R.string.privacy_toast;
        public static final int stat_other_privacy_agreement_cancel = R.string.stat_other_privacy_agreement_cancel;
        public static final int stat_other_privacy_agreement_confirm = R.string.stat_other_privacy_agreement_confirm;
        public static final int stat_other_privacy_cancel = R.string.stat_other_privacy_cancel;
        public static final int stat_other_privacy_confirm = R.string.stat_other_privacy_confirm;
        public static final int stat_other_privacy_face_area = R.string.stat_other_privacy_face_area;
        public static final int stat_other_privacy_id_area = R.string.stat_other_privacy_id_area;
        public static final int support_verify_privacy = R.string.support_verify_privacy;
    }
}
