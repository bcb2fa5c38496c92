package app.pboc.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import app.pboc.log.SdkLogger;

/**
 * Small key-value files of the PBOC flow (offline script results, reversal data, the ATC). A path
 * another app would own is kept by its file name in this app's own files directory.
 */
public class MapFileStore {
    public static final String VALUES = "values.dat";

    public static File file(String path) {
        Context context = AppState.getInstance().context;
        File dir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, new File(path).getName());
    }

    /** The entries of the file, null when it does not exist or cannot be read. */
    public static HashMap readMap(String path) {
        File file = file(path);
        if (!file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }

    /** Sets key to value in the file; mode 0 keeps the file's other entries, else starts afresh. */
    public static void writeEntry(int mode, String path, String key, String value) {
        HashMap<String, String> map = mode == 0 ? readMap(path) : null;
        Properties properties = new Properties();
        if (map != null) {
            properties.putAll(map);
        }
        properties.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file(path))) {
            properties.store(out, null);
        } catch (IOException e) {
            SdkLogger.logException(MapFileStore.class, e);
        }
    }

    public static void saveValue(String key, String value) {
        writeEntry(0, VALUES, key, value);
    }
}
