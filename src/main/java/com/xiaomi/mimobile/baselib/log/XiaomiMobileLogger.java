/*
 * Fans each log call out to several loggers in order: the file logger, then the default Android
 * logger, then a test printer only when isTest is set.
 */
package com.xiaomi.mimobile.baselib.log;

import android.content.Context;

import com.xiaomi.mimobile.baselib.log.test.TestPrintLogger;

import java.util.ArrayList;
import java.util.List;

public class XiaomiMobileLogger implements LoggerInterface {
    /**
     * Filled once in init, and log calls visit the list in insertion order.
     */
    private List<LoggerInterface> loggers = new ArrayList<>();

    /**
     * Same as passing false for isTest.
     */
    public XiaomiMobileLogger(Context context) {
        init(context, false);
    }

    private void init(Context context, boolean isTest) {

        loggers.add(new FileLogger(context));
        loggers.add(new DefaultAndroidLogger());
        if (isTest) {
            loggers.add(new TestPrintLogger());
        }
    }

    public XiaomiMobileLogger(Context context, boolean isTest) {
        init(context, isTest);
    }

    public void log(String msg) {
        for (LoggerInterface logger : loggers) {
            logger.log(msg);
        }
    }

    @Override
    public void log(String msg, Throwable tr) {
        for (LoggerInterface logger : loggers) {
            logger.log(msg, tr);
        }
    }

}
