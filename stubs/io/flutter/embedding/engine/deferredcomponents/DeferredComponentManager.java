package io.flutter.embedding.engine.deferredcomponents;

/** Stand-in for Flutter's deferred-component loader; the project only holds a reference to one. */
public interface DeferredComponentManager {
}
