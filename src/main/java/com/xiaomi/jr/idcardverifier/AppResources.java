package com.xiaomi.jr.idcardverifier;

import com.xiaomi.mimobile.business.R;

/**
 * The resources this package uses, by name; they ship with the app's resources.
 */
public final class AppResources {
    public static final class string {
        public static final int stat_category_idcard_verifier = R.string.stat_category_idcard_verifier;
        public static final int stat_toast_error = R.string.stat_toast_error;
        public static final int stat_value_id_card_side_back = R.string.stat_value_id_card_side_back;
        public static final int stat_value_id_card_side_front = R.string.stat_value_id_card_side_front;
        public static final int stat_value_state_capture = R.string.stat_value_state_capture;
        public static final int stat_value_state_pick = R.string.stat_value_state_pick;
        public static final int stat_value_state_scan = R.string.stat_value_state_scan;
        public static final int verify_scan_failed_type_blur = R.string.verify_scan_failed_type_blur;
        public static final int verify_scan_failed_type_no_id = R.string.verify_scan_failed_type_no_id;
        public static final int verify_scan_failed_type_occlude = R.string.verify_scan_failed_type_occlude;
        public static final int verify_scan_failed_type_outside_the_roi = R.string.verify_scan_failed_type_outside_the_roi;
        public static final int verify_scan_failed_type_shadow = R.string.verify_scan_failed_type_shadow;
        public static final int verify_scan_failed_type_specular_high_light = R.string.verify_scan_failed_type_specular_high_light;
        public static final int verify_scan_failed_type_tilt = R.string.verify_scan_failed_type_tilt;
        public static final int verify_scan_failed_type_unknown = R.string.verify_scan_failed_type_unknown;
        public static final int verify_scan_failed_type_wrong_side_back = R.string.verify_scan_failed_type_wrong_side_back;
        public static final int verify_scan_failed_type_wrong_side_front = R.string.verify_scan_failed_type_wrong_side_front;
    }
}
