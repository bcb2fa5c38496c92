package com.xiaomi.jr.permission;

import com.xiaomi.mimobile.business.R;

/**
 * The resources this package uses, by name; they ship with the app's resources.
 */
public final class AppResources {
    public static final class layout {
        public static final int permission_activity = R.layout.permission_activity;
    }

    public static final class string {
        public static final int permission_cancel = R.string.permission_cancel;
        public static final int permission_optional = R.string.permission_optional;
        public static final int permission_rationale_header = R.string.permission_rationale_header;
        public static final int permission_rationale_tail = R.string.permission_rationale_tail;
        public static final int permission_rationale_title = R.string.permission_rationale_title;
        public static final int permission_runtime_cancel = R.string.permission_runtime_cancel;
        public static final int permission_runtime_confirm = R.string.permission_runtime_confirm;
        public static final int permission_setting_confirm = R.string.permission_setting_confirm;
        public static final int permission_setting_title = R.string.permission_setting_title;
        public static final int stat_permission_cancel_setting = R.string.stat_permission_cancel_setting;
        public static final int stat_permission_category = R.string.stat_permission_category;
        public static final int stat_permission_goto_setting = R.string.stat_permission_goto_setting;
        public static final int stat_permission_result = R.string.stat_permission_result;
        public static final int stat_permission_result_denied = R.string.stat_permission_result_denied;
        public static final int stat_permission_result_granted = R.string.stat_permission_result_granted;
    }
}
