package collection;

import androidx.collection.ScatterSet;

/**
 * A view of an androidx.collection ScatterSet's open-addressing tables: {@code getMetadata()} holds one
 * byte per slot (below 0x80 = filled), {@code getElements()} the slot values. Read live from the set.
 */
public final class HashedSet {
    private final ScatterSet<?> set;

    public HashedSet(ScatterSet<?> set) {
        this.set = set;
    }

    public Object[] getElements() {
        return set.elements;
    }

    public long[] getMetadata() {
        return set.metadata;
    }
}
