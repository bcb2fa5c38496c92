package codec.bitstream;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of {@link SymbolPair} instances together with a count and a flag.
 * <p>
 * The list is copied on construction.
 * </p>
 */
public final class Sequence {

    public final List<SymbolPair> items;
    public final int count;
    public final boolean circular;

    /**
     * Creates a sequence from the provided {@link SymbolPair} list and symbol
     * count.
     *
     * @param data       the list of {@link SymbolPair} instances comprising the
     *                   sequence
     * @param numSymbols the stored count
     * @param isCircular the stored flag
     */
    public Sequence(List<SymbolPair> data, int numSymbols, boolean isCircular) {
        // This is a shallow copy. Later changes to the caller's list are not seen, but the
        // SymbolPair objects are shared. A null list throws NullPointerException.
        this.items = new ArrayList<>(data);
        this.count = numSymbols;
        this.circular = isCircular;
    }

    /**
     * Returns the list of {@link SymbolPair} instances contained in this
     * sequence.
     *
     * @return the symbol pair list
     */
    public List<SymbolPair> getItems() {
        // Returns the internal list itself. Changes through it alter this sequence, its equality
        // and its hash.
        return items;
    }

    /**
     * Gets the count stored with this sequence.
     *
     * @return symbol count
     */
    public int getCount() {
        return count;
    }

    /**
     * Compares this sequence against another list of {@link SymbolPair} instances
     * without considering the stored symbol count.
     *
     * @param data the list of {@link SymbolPair} instances to match
     * @return {@code true} if the backing list equals the provided list
     */
    public boolean matches(List<SymbolPair> data) {
        // Ignores both count and the circular flag. Only element equality and order matter.
        return items.equals(data);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Sequence)) {
            return false;
        }
        Sequence other = (Sequence) o;
        // count is excluded, so sequences differing only in count are equal. hashCode uses the
        // same two fields to stay consistent.
        return items.equals(other.items) && this.circular == other.circular;
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(circular).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
