package io.flutter.plugin.common;

/** Stand-in for Flutter's FlutterException: an error envelope decoded from the other side. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
