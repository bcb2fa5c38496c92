/*
 * Fans every log call out to a list of sinks in a fixed order: file, Android log, and the test
 * console when requested. Each sink is built once at construction and then receives the same
 * message and throwable. The single-argument constructor leaves the test console out.
 */
package com.xiaomi.mimobile.business.util.log;

import android.content.Context;

import com.xiaomi.mimobile.business.util.log.test.TestPrintLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 将日志分发给文件、Android系统及（测试时）控制台记录器
 */
public class XiaomiMobileLogger implements LoggerInterface {

    @SuppressWarnings("CanBeFinal")
    private List<LoggerInterface> loggers = new ArrayList<>();

    public XiaomiMobileLogger(Context context) {
        init(context, false);
    }

    public XiaomiMobileLogger(Context context, boolean isTest) {
        init(context, isTest);
    }

    /**
     * initialized the logger
     *
     * @param context used by the file logger
     * @param isTest  whether to also print to the test console
     */
    private void init(Context context, boolean isTest) {
        // The file sink is added first, so each call is queued for file writing before the other
        // sinks run.
        loggers.add(new FileLogger(context));
        loggers.add(new DefaultAndroidLogger());
        if(isTest) loggers.add(new TestPrintLogger());
    }

    @Override
    public void log(String msg) {
        for (LoggerInterface logger : loggers) {
            logger.log(msg);
        }
    }

    @Override
    public void log(String msg, Throwable t) {
        for (LoggerInterface logger : loggers) {
            logger.log(msg, t);
        }
    }
}
