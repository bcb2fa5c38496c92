/*
 * Orders FieldMeta entries by ascending index through the raw Comparator interface, so sorting
 * puts lower indexes first.
 */
package app.device.protocol;

import device.descriptor.FieldMeta;

import java.util.Comparator;

public class PriorityComparator implements Comparator {
    public final FieldLayout owner;

    public PriorityComparator(FieldLayout fieldLayout) {
        this.owner = fieldLayout;
    }

    /**
     * Compares the indexes directly rather than subtracting them, so no int overflow can flip the
     * sign; indexes 3 and 7 give -1.
     */
    public int comparePriority(FieldMeta fieldMeta, FieldMeta fieldMeta2) {
        if (fieldMeta.getIndex() > fieldMeta2.getIndex()) {
            return 1;
        } else {
            return fieldMeta.getIndex() == fieldMeta2.getIndex() ? 0 : -1;
        }
    }

    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        // A non-FieldMeta argument fails here with ClassCastException.
        return comparePriority((FieldMeta) o1, (FieldMeta) o2);
    }
}
