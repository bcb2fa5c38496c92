package codec2;

import app.annotations2.Nullable;

import java.nio.ByteBuffer;

/**
 * Converts between T and binary messages. Both directions accept null and may return null.
 */
public interface MessageCodec<T> {
    @Nullable
    ByteBuffer encodeMessage(@Nullable T message);

    @Nullable
    T decodeMessage(@Nullable ByteBuffer message);
}
