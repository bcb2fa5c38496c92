package io.flutter.embedding.engine;

import android.content.Context;
import app.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's engine: no Dart VM and no renderer. It loads through the project's
 * FlutterInjector as the real engine does, holds the plugin registry and the Dart executor whose
 * channels carry the plugins' method calls.
 */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FlutterInjector.getInstance().getFlutterLoader().startInitialization(this.context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
    }

    public class PluginRegistry {
        private final Map<Class<?>, FlutterPlugin> added = new LinkedHashMap<>();

        public void add(FlutterPlugin plugin) {
            if (added.containsKey(plugin.getClass())) {
                return;
            }
            added.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
        }

        public boolean has(Class<? extends FlutterPlugin> type) {
            return added.containsKey(type);
        }

        public FlutterPlugin get(Class<? extends FlutterPlugin> type) {
            return added.get(type);
        }

        public void removeAll() {
            for (FlutterPlugin plugin : added.values()) {
                plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
            }
            added.clear();
        }
    }
}
