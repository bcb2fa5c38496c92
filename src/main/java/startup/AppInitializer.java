/*
 * Runs the component initializers listed in the app manifest. discoverAndInitialize reads the
 * metadata of the InitializationProvider entry and collects each key whose value equals the
 * startup marker string and that names an Initializer class, then creates each one. doInitialize
 * builds instances depth-first: dependencies are created before the component that needs them,
 * results are cached in initialized, and the initializing set detects cycles. get and initialize
 * serve single components on demand under LOCK and reuse cached instances.
 */
package startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.startup.StartupException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import p1.b_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Initializes components in a module.
 * 从manifest中读取需要自动初始化的类, 初始化这些类
 */
public final class AppInitializer {

    public static final String TAG = "Startup";
    // 单例
    public static volatile AppInitializer instance;
    /**
     * Guards creation of the singleton, its replacement through setInstance, and on-demand
     * initialization in get.
     */
    public static final Object LOCK = new Object();
    @NonNull
    public final Context appContext;
    // 从AndroidManifest解析得到的已发现的类(未做实例化)
    @NonNull
    public final Set<Class<? extends Initializer<?>>> discovered;
    // 依赖初始化完成的类存在其中
    @NonNull
    public final Map<Class<?>, Object> initialized;

    public AppInitializer(@NonNull Context context) {
        // Stores the application context rather than the caller's, so the singleton does not keep
        // a shorter-lived context alive.
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();  // 类对象：实例对象
    }

    /**
     * Retrieves an instance of {@link AppInitializer}.
     */
    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check under LOCK stops two threads that both saw null
        // from each creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Discovers and initializes all {@link Initializer} components.
     */
    public void discoverAndInitialize() {
        try {
            b_2.c(TAG);
            ComponentName provider = new ComponentName(appContext.getPackageName(),
                    InitializationProvider.class.getName());                                    // 从InitializationProvider类的元数据读数据
            ProviderInfo providerInfo =
                    appContext.getPackageManager()
                            .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            discoverAndInitialize(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            b_2.f();
        }
    }

    /**
     * Discovers and initializes the {@link Initializer} components listed in the metadata.
     *
     * @param metadata The provider metadata.
     */
    public void discoverAndInitialize(@Nullable Bundle metadata) {
        String startup = appContext.getString(StartupResources.Strings.metadataKey);
        // Null metadata leaves discovered unchanged and initializes nothing.
        if (metadata != null) {
            try {
                // One set is shared by all top-level components; a successful doInitialize removes
                // its component again, so the set is empty between iterations.
                Set<Class<?>> initializing = new HashSet<>();
                // 键为类的完整名称, 值为startup标记字符串时才添加到discovered中
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // All classes are loaded before any component is created, so an unloadable
                        // class aborts the pass with StartupException before any initializer runs.
                        Class<?> clazz = Class.forName(key);
                        // 要求clazz为Initializer本身或实现类, 否则不添加到discovered中
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            @SuppressWarnings("unchecked")
                            Class<? extends Initializer<?>> component =
                                    (Class<? extends Initializer<?>>) clazz;
                            discovered.add(component);
                        }
                    }
                }
                // 初始化已发现的组件
                for (Class<? extends Initializer<?>> component : discovered) {
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Checks if the component is discovered.
     *
     * @param component The component type.
     */
    public boolean isDiscovered(@NonNull Class<? extends Initializer<?>> component) {
        return discovered.contains(component);
    }

    /**
     * @return An instance of the component.
     */
    @NonNull
    public <T> T get(@NonNull Class<? extends Initializer<?>> component) {
        synchronized (LOCK) {
            @SuppressWarnings("unchecked")
            T instance = (T) initialized.get(component);
            // A cached instance is returned without entering doInitialize; otherwise a fresh
            // initializing set starts cycle detection from this component.
            if (instance == null) {
                Set<Class<?>> initializing = new HashSet<>();
                // 初始化当前类
                instance = doInitialize(component, initializing);
            }
            return instance;
        }
    }

    /**
     * @return An instance of the component.
     */
    @NonNull
    public <T> T initialize(@NonNull Class<? extends Initializer<T>> component) {
        return get(component);
    }

    @NonNull
    public final <T> T doInitialize(@NonNull Class<? extends Initializer<?>> component,
                                    @NonNull Set<Class<?>> initializing) {
        boolean tracingEnabled = b_2.i();
        try {
            if (tracingEnabled) {
                b_2.c(component.getSimpleName());
            }
            // Example: A depends on B, and B depends on A. doInitialize(A) adds A, then B; B's
            // dependency loop reaches A, which is still in initializing, so this throws.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object instance;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // The component needs a no-argument constructor; reflection failures are
                    // wrapped in StartupException by the catch below.
                    Initializer<?> initializer = component.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            // Dependencies already in initialized are skipped, so a shared
                            // dependency is created once per AppInitializer.
                            if (!initialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    instance = initializer.create(appContext);     // 创建组件实例
                    // Removal happens only on success; after a failure the component stays in the
                    // set, but the exception ends the pass.
                    initializing.remove(component);                 // 初始化完成, 移出正在初始化的集合
                    initialized.put(component, instance);
                } catch (Throwable throwable) {
                    // Also catches a nested StartupException or the cycle IllegalStateException
                    // from a dependency and wraps it again at each level, so in the A/B example
                    // the caller gets a StartupException.
                    throw new StartupException(throwable);
                }
            } else {
                instance = initialized.get(component);
            }

            @SuppressWarnings("unchecked")
            T result = (T) instance;
            return result;
        } finally {
            b_2.f();
        }
    }

    public static void setInstance(@NonNull AppInitializer initializer) {
        synchronized (LOCK) {
            // Replaces the singleton under LOCK; later getInstance calls return this object.
            instance = initializer;
        }
    }
}
