package io.flutter.embedding.engine.loader;

import android.content.Context;
import io.flutter.embedding.engine.FlutterJNI;
import java.util.concurrent.ExecutorService;

/** Stand-in for Flutter's loader: there are no Dart snapshots to load, it only records the start. */
public class FlutterLoader {
    private final FlutterJNI flutterJNI;
    private final ExecutorService executorService;
    private boolean initialized;

    public FlutterLoader(FlutterJNI flutterJNI, ExecutorService executorService) {
        this.flutterJNI = flutterJNI;
        this.executorService = executorService;
    }

    public void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }
}
