package io.flutter.embedding.engine;

/** Stand-in for the engine's native bridge: there is no native engine here. */
public class FlutterJNI {
    public static class Factory {
        public FlutterJNI provideFlutterJNI() {
            return new FlutterJNI();
        }
    }
}
