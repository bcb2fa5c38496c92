/*
 * Declares an empty class with no fields or methods.
 */
package app.device.modules;

public class DummyMarker {
}
