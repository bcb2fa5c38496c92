/*
 * Contract for converting one message type to and from ByteBuffers, with null allowed in both
 * directions.
 */
package codec2;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    @Nullable
    ByteBuffer encodeMessage(@Nullable T message);

    @Nullable
    T decodeMessage(@Nullable ByteBuffer message);
}
