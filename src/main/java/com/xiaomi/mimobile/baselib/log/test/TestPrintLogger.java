/*
 * Test console sink that hands each message to the TestPrintUtil manager; with a throwable it adds
 * only the throwable's message text on a new line, not its stack trace.
 */
package com.xiaomi.mimobile.baselib.log.test;

import com.xiaomi.mimobile.baselib.log.LoggerInterface;
import com.xiaomi.mimobile.business.util.log.test.TestPrintUtil;

/**
 * 测试用控制台打印器
 */
public class TestPrintLogger implements LoggerInterface {

    @Override
    public void log(String msg) {
        TestPrintUtil.Companion.getManager().print(msg);
    }

    @Override
    public void log(String msg, Throwable t) {
        TestPrintUtil.Companion.getManager().print(msg + "\n" + t.getMessage());
    }
}
