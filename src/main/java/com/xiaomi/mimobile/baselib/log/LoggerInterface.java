/*
 * Logger contract with plain and throwable overloads, plus a TAG constant that implementers log
 * under.
 */
package com.xiaomi.mimobile.baselib.log;

/**
 * 本类是app 统一的日志输入接口
 * 原则上，所有的输出都经过本接口的logger 处理
 */

public interface LoggerInterface {
    public static final String TAG = "XM-MiMobile";

    public void log(String msg);

    public void log(String msg, Throwable tr);
}
