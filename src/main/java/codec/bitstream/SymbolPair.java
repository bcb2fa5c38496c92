package codec.bitstream;

import J3.b_2;
import J3.c_2;

import java.util.Objects;

/**
 * A pair consisting of one or two symbols and a marker.
 * <p>
 * Instances without a second symbol are considered "single" pairs.
 * </p>
 */
public final class SymbolPair {

    public final b_2 first;
    public final b_2 second;
    public final c_2 tag;

    /**
     * Creates a symbol pair.
     *
     * @param first  the leading symbol
     * @param second the optional second symbol (may be {@code null})
     * @param tag    marker describing this symbol pair
     */
    public SymbolPair(b_2 first, b_2 second, c_2 tag) {
        this.first = first;
        this.second = second;
        this.tag = tag;
    }

    /**
     * Returns the tag associated with this symbol pair.
     *
     * @return the marker tag
     */
    public c_2 getFirst() {
        return tag;
    }

    /**
     * Returns the first symbol in the pair.
     *
     * @return the leading symbol
     */
    public b_2 getTag() {
        return first;
    }

    /**
     * Returns the second symbol in the pair, or {@code null} when this instance
     * represents a single-symbol entry.
     *
     * @return the optional second symbol
     */
    public b_2 getSecond() {
        return second;
    }

    /**
     * Indicates whether this pair represents a single symbol without an associated
     * second symbol.
     *
     * @return {@code true} when no second symbol is present
     */
    public boolean isSingle() {
        // BitstreamEncoder sizes its output on whether the last pair's second symbol is present.
        return second == null;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so no separate null check is needed.
        if (!(o instanceof SymbolPair)) {
            return false;
        }
        SymbolPair other = (SymbolPair) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, so pairs that only swap first and second collide. It stays
        // consistent with equals because both use the same three fields.
        return Objects.hashCode(first) ^ Objects.hashCode(second)
                ^ Objects.hashCode(tag);
    }

    @Override
    public String toString() {
        // The tag is printed through c(). A null tag prints "null", as do null symbols through
        // concatenation.
        return "[ " + first + " , " + second + " : "
                + (tag == null ? "null" : tag.c()) + " ]";
    }
}
