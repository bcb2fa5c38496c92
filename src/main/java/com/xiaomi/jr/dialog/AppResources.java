package com.xiaomi.jr.dialog;

import com.xiaomi.mimobile.business.R;

/**
 * The resources this package uses, by name; they ship with the app's resources.
 */
public final class AppResources {
    public static final class id {
        public static final int message_textview = R.id.message_textview;
    }

    public static final class layout {
        public static final int dialog_common = R.layout.dialog_common;
        public static final int dialog_common_scroll = R.layout.dialog_common_scroll;
    }

    public static final class string {
        public static final int dialog_confirm_text_i_know = R.string.dialog_confirm_text_i_know;
    }
}
