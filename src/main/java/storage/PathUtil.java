package storage;

import app.pboc.intent.PosConfig;

import java.io.File;

/** Where the POS SDK keeps its files on external storage. */
public class PathUtil {
    /** The log folder, made when missing. */
    public static File getLogDir() {
        File dir = new File(PosConfig.STORAGE_ROOT + "log");
        dir.mkdirs();
        return dir;
    }
}
