package load;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Option;

/**
 * A request's option values (Glide's Options, whose map the image options reach directly as
 * {@link #values}). Two option sets are equal when they hold the same values.
 */
public final class Options {
    public final Values values = new Values();

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && values.equals(((Options) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /** Option to value. */
    public static final class Values extends ArrayMap<Option<?>, Object> {
        /** Copies every value of other in, replacing the value of an option held here. */
        public void putAllFrom(Values other) {
            putAll((SimpleArrayMap<Option<?>, Object>) other);
        }
    }
}
