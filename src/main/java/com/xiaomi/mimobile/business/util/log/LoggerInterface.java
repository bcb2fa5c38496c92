/*
 * Declares the two log calls each sink implements and their common tag.
 */
package com.xiaomi.mimobile.business.util.log;

/**
 * 日志输出接口
 */
public interface LoggerInterface {

    String TAG = "XM-MiMobile";

    void log(String msg);

    void log(String msg, Throwable t);
}
