/*
 * Loads native shared libraries from a directory named by a system property and remembers each
 * module and library pair, so a repeat request returns true without loading again. getInstance
 * hands out one shared instance, whose loadedLibraries map holds a set of library names for each
 * module.
 */
package app.lib.loader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NativeLibLoader {

    public static File sdkFile = null;
    public static File libFile = null;
    public static File soFile = null;
    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    public static NativeLibLoader instance = new NativeLibLoader();
    public HashMap libraryNames = new HashMap();
    public final HashMap loadedLibraries = new HashMap();

    public static final synchronized NativeLibLoader getInstance() {
        return instance;
    }

    public final boolean loadLibrary(String moduleName, String libraryName) {
        if (loadedLibraries.get(moduleName) == null) {
            loadedLibraries.put(moduleName, new HashSet());
        }
        if (((HashSet)loadedLibraries.get(moduleName)).contains(libraryName)) {
            return true;
        }
        try {
            String fullPath = System.getProperty("idcard.sdk.current.fullpath");
            if (fullPath == null || fullPath.length() == 0) fullPath = null;
            // With the property set to /opt/sdk, module m and library foo, the path becomes
            // /opt/sdk/m/libfoo.so. A missing or empty property leaves it null, and the call
            // returns false.
            String soPath = fullPath != null ? fullPath + "/" + moduleName + "/" + "lib" + libraryName + ".so" : null;
            if (soPath != null && new File(soPath).exists()) {
                ((HashSet)loadedLibraries.get(moduleName)).add(libraryName);
                System.load(soPath);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
