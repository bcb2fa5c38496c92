package printer.ipc;

/**
 * Marks HandlerCallback's second constructor; no value of it is ever made.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
