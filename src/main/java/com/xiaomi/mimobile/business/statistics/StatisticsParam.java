/*
 * Groups fixed string keys as public constants, for example "source", "success" and "err_msg". The
 * private constructor stops other code from creating instances, so INSTANCE is the only object.
 */
package com.xiaomi.mimobile.business.statistics;

import androidx.annotation.NonNull;

public final class StatisticsParam {
    /**
     * Created eagerly when the class loads and never replaced.
     */
    @NonNull
    public static final StatisticsParam INSTANCE = new StatisticsParam();

    @NonNull
    public static final String ACTIVATE_INTERNAL = "activate_internal";

    @NonNull
    public static final String ACTIVATE_MESSAGE = "activate_msg";

    @NonNull
    public static final String ACTIVATE_CODE = "activate_code";

    @NonNull
    public static final String SOURCE = "source";

    @NonNull
    public static final String SUCCESS = "success";

    @NonNull
    public static final String ERR_MSG = "err_msg";

    @NonNull public static final String LOCATION_WHERE = "location_where";

    private StatisticsParam() {
    }
}
