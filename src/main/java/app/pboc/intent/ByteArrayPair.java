/*
 * Holds two PosByteArray values in public fields; the no-argument constructor leaves both null,
 * and only the first has a getter.
 */
package app.pboc.intent;

import com.pos.sdk.utils.PosByteArray;

public class ByteArrayPair {
    public PosByteArray first;
    public PosByteArray second;

    public PosByteArray getFirst() {
        return this.first;
    }

    public ByteArrayPair() {
        this.first = null;
        this.second = null;
    }

    public ByteArrayPair(PosByteArray payload, PosByteArray acknowledge) {
        this.first = payload;
        this.second = acknowledge;
    }
}
