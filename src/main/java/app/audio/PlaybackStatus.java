package app.audio;

/**
 * An outcome reported to ReaderContext.onResult: a code (negative for failures) and its text.
 */
public final class PlaybackStatus {
    public final int code;
    public final String message;

    public PlaybackStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
