/*
 * Passes ByteBuffers through as messages. zeroCopy, chosen per instance, decides whether decoding
 * hands back the caller's buffer or a fresh copy; encoding always returns the input.
 */
package codec2;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public final class BinaryCodec implements MessageCodec<ByteBuffer> {
    public static final BinaryCodec COPYING = new BinaryCodec();
    public static final BinaryCodec ZERO_COPY = new BinaryCodec(true);
    public final boolean zeroCopy;

    public BinaryCodec() {
        this.zeroCopy = false;
    }

    public BinaryCodec(boolean zeroCopy) {
        this.zeroCopy = zeroCopy;
    }

    @Nullable
    public ByteBuffer decodeMessage(@Nullable ByteBuffer message) {
        if (message == null) {
            return message;
        } else if (this.zeroCopy) {
            return message;
        } else {
            // The copy has the source's capacity. put copies the source's remaining bytes and
            // moves the source's position to its limit, and rewind resets only the copy's
            // position, so its limit stays at capacity. With capacity 16 and 10 bytes remaining,
            // the copy holds those 10 bytes followed by 6 zero bytes, and all 16 are readable.
            ByteBuffer copy = ByteBuffer.allocate(message.capacity());
            copy.put(message);
            copy.rewind();
            return copy;
        }
    }

    @Nullable
    public ByteBuffer encodeMessage(@Nullable ByteBuffer message) {
        return message;
    }
}
