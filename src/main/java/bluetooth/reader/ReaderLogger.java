/*
 * A lazily created singleton that forwards open, the parameter setters and log export to the
 * ReaderServerManager singleton; the setters return this so calls can be chained.
 */
package bluetooth.reader;

import java.io.File;

/**
 * 阅读器日志工具
 *
 */
public class ReaderLogger {

    /**
     * Several constants repeat the same value. Of these, only LOG_NOT_FOUND is returned here;
     * other codes come from the manager.
     */
    public static final int LOG_RESULT_0 = 0;
    public static final int LOG_RESULT_MINUS_1 = -1;
    public static final int LOG_RESULT_MINUS_2 = -2;
    public static final int LOG_RESULT_MINUS_3 = -3;
    public static final int LOG_RESULT_MINUS_1_ALT = -1;
    public static final int LOG_RESULT_MINUS_2_ALT = -2;
    public static final int LOG_RESULT_MINUS_3_ALT = -3;
    public static final int LOG_RESULT_MINUS_4 = -4;
    public static final int LOG_RESULT_MINUS_5 = -5;
    public static final int LOG_RESULT_0_ALT = 0;
    public static final int LOG_NOT_FOUND = -6;

    public static ReaderLogger instance;

    /**
     * 获取日志类实例
     *
     * @return 返回阅读器日志类实例
     */
    public static ReaderLogger getInstance() {
        if (instance == null)
            instance = new ReaderLogger();
        return instance;
    }

    public int open() {
        return ReaderServerManager.getInstance().open();
    }

    public ReaderLogger setAuthParam(String key, String value) {
        ReaderServerManager.getInstance().setStringParam(key, value);
        return this;
    }

    public ReaderLogger setIntParam(String key, int value) {
        ReaderServerManager.getInstance().setIntParam(key, value);
        return this;
    }

    /**
     * 导出指定的日志文件
     *
     * @param logSuffix 日志文件名后缀
     * @return 执行结果，文件不存在时返回 LOG_NOT_FOUND
     */
    public int exportLog(final String logSuffix) {
        // The file is looked up in the logs folder below BtLog.getRootPath(), so suffix "debug"
        // means btreader_log-debug.txt. A missing file returns -6 without calling the manager.
        File logPath = new File(BtLog.getRootPath() + File.separator + "examplecorp" + File.separator + "btreader" + File.separator + "logs");

        String logName = "btreader_log-" + logSuffix + ".txt";

        File logFile = new File(logPath, logName);

        if (!logFile.exists()) {
            return LOG_NOT_FOUND;
        }

        return ReaderServerManager.getInstance().exportLog(logFile);
    }
}
