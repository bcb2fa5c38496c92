// Stand-in for the Logan logging library (com.dianping.logan, not served on Maven Central).
// Logan.w buffers entries (JSON: c content, f type, l time, n thread, i thread id) in the cache
// folder; Logan.f and a full buffer append them to the day's file <path>/<day start millis>,
// each flush as one Base64 line of AES/CBC/PKCS5 ciphertext under the configured key and IV.
// Files older than the configured number of days are removed when Logan starts.
package com.dianping.logan;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Logan {
    private static final int BUFFER_LIMIT = 32 * 1024;
    private static final String CACHE_FILE = "logan.mmap2";

    private static LoganConfig sConfig;
    private static final StringBuilder sBuffer = new StringBuilder();

    public static synchronized void init(LoganConfig config) {
        sConfig = config;
        new File(config.mCachePath).mkdirs();
        File dir = new File(config.mPathPath);
        dir.mkdirs();
        // entries left in the cache by an earlier run are written out first
        File cache = new File(config.mCachePath, CACHE_FILE);
        if (cache.length() > 0) {
            try {
                sBuffer.append(new String(java.nio.file.Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
            flushLocked();
        }
        long oldest = dayStart(System.currentTimeMillis()) - config.mDay;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                try {
                    if (Long.parseLong(f.getName()) < oldest) {
                        f.delete();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public static void w(String log, int type) {
        if (sConfig == null) {
            throw new IllegalStateException("Logan is not initialised");
        }
        JSONObject entry = new JSONObject();
        try {
            entry.put("c", log == null ? "" : log);
            entry.put("f", type);
            entry.put("l", System.currentTimeMillis());
            entry.put("n", Thread.currentThread().getName());
            entry.put("i", Thread.currentThread().getId());
        } catch (JSONException e) {
            return;
        }
        String line = entry.toString() + "\n";
        synchronized (Logan.class) {
            sBuffer.append(line);
            appendTo(new File(sConfig.mCachePath, CACHE_FILE), line.getBytes(StandardCharsets.UTF_8));
            if (sBuffer.length() >= BUFFER_LIMIT) {
                flushLocked();
            }
        }
    }

    /** Writes what is buffered to the day's log file before returning. */
    public static synchronized void f() {
        if (sConfig == null) {
            throw new IllegalStateException("Logan is not initialised");
        }
        flushLocked();
    }

    private static void flushLocked() {
        if (sBuffer.length() == 0) {
            return;
        }
        File file = new File(sConfig.mPathPath, String.valueOf(dayStart(System.currentTimeMillis())));
        if (file.length() >= sConfig.mMaxFile) {
            sBuffer.setLength(0);
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sConfig.mEncryptKey16, "AES"),
                    new IvParameterSpec(sConfig.mEncryptIv16));
            byte[] block = cipher.doFinal(sBuffer.toString().getBytes(StandardCharsets.UTF_8));
            String out = Base64.encodeToString(block, Base64.NO_WRAP) + "\n";
            new File(sConfig.mPathPath).mkdirs();
            if (appendTo(file, out.getBytes(StandardCharsets.UTF_8))) {
                sBuffer.setLength(0);
                new File(sConfig.mCachePath, CACHE_FILE).delete();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Logan: cannot write " + file, e);
        }
    }

    private static boolean appendTo(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
