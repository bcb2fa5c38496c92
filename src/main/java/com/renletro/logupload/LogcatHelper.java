/*
 * Enum singleton that owns log capture for this process. init picks and creates the log directory
 * and records the pid and ManagerInfo; start3 launches a LogThread with them, stop ends it, and
 * upload hands the helper to a LogUploadTask on a new thread. init must run before start3 and
 * upload, since both read the state it sets.
 */
package com.renletro.logupload;

import bluetooth.reader.SrLog;

import logcat.LogThread;

import android.content.Context;
import android.os.Environment;

import com.renletro.reader.ManagerInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public enum LogcatHelper {
    INSTANCSE;
    private int pid;
    private LogThread logThread = null;
    private ManagerInfo managerInfo;
    /**
     * Static, so one value is shared and each init call overwrites it.
     */
    public static String logDir;
    public String logText;
    public boolean uploadEnabled = false;
    
    private String tag = LogcatHelper.class.getSimpleName();

    public static ManagerInfo getManagerInfo(LogcatHelper helper) {
        return helper.managerInfo;
    }

    public void init(Context context, ManagerInfo info) {
        // Uses external storage when it is mounted, otherwise the app's private files directory,
        // with the same subdirectory name in both cases.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            logDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator+"Sunrise";
        } else {
            logDir = context.getFilesDir().getAbsolutePath()
                    + File.separator+"Sunrise";
        }

        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        pid = android.os.Process.myPid();
        
        this.managerInfo = info;

    }
    
    public void start3() {
        if (logThread == null) {
            logThread = new LogThread(this, String.valueOf(pid), logDir);
        }
        try {
            // Starting a thread twice throws IllegalThreadStateException; catching it means a
            // repeated start3 call only logs.
            logThread.start();
        } catch (IllegalThreadStateException e){
            SrLog.infoTagged(tag, "LogThread already started");
        }
    }

    public void stop() {
        if(logThread != null){
            logThread.stopLogging();
            // Cleared so the next start3 builds a new LogThread, because a stopped thread cannot
            // be started again.
            logThread = null;
        }
    }
    
    public String timestamp(){
    	
    	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(System.currentTimeMillis()));
    }
    
    public void upload() {
        Thread thread = new Thread(new LogUploadTask(this));
        thread.start();
    }
    
}
