package logcat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import com.renletro.logupload.LogcatHelper;

/**
 * Captures this process's logcat lines into {@code <dir>/logcat.txt} and into the helper's
 * logText, which LogUploadTask sends.
 */
public class LogThread extends Thread {
    public final LogcatHelper helper;
    public final String pid;
    public final String dir;
    public volatile boolean running = true;
    public Process process;

    public LogThread(LogcatHelper helper, String pid, String dir) {
        this.helper = helper;
        this.pid = pid;
        this.dir = dir;
    }

    public void stopLogging() {
        running = false;
        if (process != null) {
            process.destroy();
        }
    }

    @Override
    public void run() {
        StringBuilder text = new StringBuilder();
        try (FileWriter out = new FileWriter(new File(dir, "logcat.txt"), true)) {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (running && (line = reader.readLine()) != null) {
                if (!line.contains(pid)) {
                    continue;
                }
                out.write(line + "\n");
                text.append(line).append('\n');
                helper.logText = text.toString();
            }
        } catch (Exception e) {
            helper.logText = text.toString();
        }
    }
}
