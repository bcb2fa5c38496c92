/*
 * Holds the process-wide set of Flutter engine dependencies: a loader, an optional deferred
 * component manager, a JNI factory and an executor. On first use, getInstance builds a default set
 * through the Builder. setInstance can replace the instance only before any getInstance call, and
 * reset clears both the instance and the read marker. The Builder's fillDefaults creates the JNI
 * factory and the executor before the loader, because the loader is built from both.
 */
package app.flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.deferredcomponents.DeferredComponentManager;
import io.flutter.embedding.engine.loader.FlutterLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FlutterInjector {
    /**
     * Set by every getInstance call and cleared only by reset. Once it is true, setInstance
     * refuses to replace the instance.
     */
    public static boolean instanceRequested;
    public static FlutterInjector instance;
    public FlutterLoader flutterLoader;
    public DeferredComponentManager deferredComponentManager;
    public FlutterJNI.Factory jniFactory;
    public ExecutorService executorService;

    public static FlutterInjector getInstance() {
        // Set before the null check, so even a read that returns an injected instance locks it in.
        instanceRequested = true;
        if (instance == null) {
            instance = new FlutterInjector.Builder().build();
        }

        return instance;
    }

    @VisibleForTesting
    public static void reset() {
        instanceRequested = false;
        instance = null;
    }

    /**
     * Throws IllegalStateException once getInstance has run. Before that it may be called more
     * than once, and the last call wins.
     */
    public static void setInstance(@NonNull FlutterInjector flutterInjector) {
        if (instanceRequested) {
            throw new IllegalStateException("Cannot change the FlutterInjector instance once it's been read. If you're trying to dependency inject, be sure to do so at the beginning of the program");
        } else {
            instance = flutterInjector;
        }
    }

    /**
     * May be null, since neither build nor fillDefaults creates a deferred component manager.
     */
    @Nullable
    public DeferredComponentManager getDeferredComponentManager() {
        return this.deferredComponentManager;
    }

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    @NonNull
    public FlutterLoader getFlutterLoader() {
        return this.flutterLoader;
    }

    @NonNull
    public FlutterJNI.Factory getFlutterJniFactory() {
        return this.jniFactory;
    }

    /**
     * Stores the four dependencies as given; only Builder.build supplies defaults for missing
     * ones.
     */
    public FlutterInjector(@NonNull FlutterLoader flutterLoader, @Nullable DeferredComponentManager deferredComponentManager, @NonNull FlutterJNI.Factory jniFactory, @NonNull ExecutorService executorService) {
        this.flutterLoader = flutterLoader;
        this.deferredComponentManager = deferredComponentManager;
        this.jniFactory = jniFactory;
        this.executorService = executorService;
    }

    public static final class Builder {
        public FlutterLoader flutterLoader;
        public DeferredComponentManager deferredComponentManager;
        public FlutterJNI.Factory jniFactory;
        public ExecutorService executorService;

        public Builder setFlutterLoader(@NonNull FlutterLoader flutterLoader) {
            this.flutterLoader = flutterLoader;
            return this;
        }

        public Builder setDeferredComponentManager(@Nullable DeferredComponentManager deferredComponentManager) {
            this.deferredComponentManager = deferredComponentManager;
            return this;
        }

        public Builder setJniFactory(@NonNull FlutterJNI.Factory jniFactory) {
            this.jniFactory = jniFactory;
            return this;
        }

        public Builder setExecutorService(@NonNull ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        /**
         * Defaults are written into this Builder's own fields, so a second build call reuses the
         * same loader, factory and executor.
         */
        public FlutterInjector build() {
            this.fillDefaults();
            return new FlutterInjector(this.flutterLoader, this.deferredComponentManager, this.jniFactory, this.executorService);
        }

        /**
         * Fills only fields that are still null, so values from the setters are kept. The order
         * matters because the default loader needs a JNI instance from jniFactory and also the
         * executor, so both must already be set.
         */
        public final void fillDefaults() {
            if (this.jniFactory == null) {
                this.jniFactory = new FlutterJNI.Factory();
            }

            if (this.executorService == null) {
                // A cached pool creates threads on demand and reuses idle ones, and each new
                // thread is named by WorkerThreadFactory.
                this.executorService = Executors.newCachedThreadPool(new WorkerThreadFactory());
            }

            if (this.flutterLoader == null) {
                this.flutterLoader = new FlutterLoader(this.jniFactory.provideFlutterJNI(), this.executorService);
            }

        }

        /**
         * An inner class, so each instance belongs to its Builder and numbers its threads from
         * zero.
         */
        public class WorkerThreadFactory implements ThreadFactory {
            public int threadCount = 0;

            public WorkerThreadFactory() {
            }

            @Override
            public Thread newThread(Runnable r) {
                Thread newThread = new Thread(r);
                // The count is read before it is incremented, so the first thread is
                // flutter-worker-0 and the next is flutter-worker-1.
                newThread.setName("flutter-worker-" + this.threadCount++);
                return newThread;
            }
        }
    }
}
