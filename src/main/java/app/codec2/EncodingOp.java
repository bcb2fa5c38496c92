/*
 * Builds a backward-linked chain of encoding steps. Each append creates a new node that points at
 * the current one, so chains can share a prefix. Every chain built from ROOT starts with a
 * zero-bit literal. Subclasses write their bits to a BitStream.
 */
package app.codec2;

import app.bitstream.BitStream;

public abstract class EncodingOp {
    public static final EncodingOp ROOT = new LiteralOp(null, 0, 0);

    public final EncodingOp previous;

    public EncodingOp(EncodingOp previous) {
        this.previous = previous;
    }

    public abstract void writeTo(BitStream stream,byte[] data);

    public final EncodingOp appendLiteral(int value, int bits) {
        return new LiteralOp(this, value, bits);
    }

    public final EncodingOp appendCopy(int distance, int length) {
        return new CopyOp(this, distance, length);
    }

    public final EncodingOp getPrevious() {
        return previous;
    }
}
