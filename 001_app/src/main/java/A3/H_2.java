package A3;

import com.google.common.collect.ImmutableMap;

/** Guava's ImmutableMap.Builder under the app's name ({@code p} = put, {@code c} = buildOrThrow). The second int is an R8 merge tag. */
public final class H_2 {
    private final ImmutableMap.Builder<Object, Object> builder;

    public H_2(int expectedSize, int kind) {
        this.builder = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    public H_2 p(Object key, Object value) {
        builder.put(key, value);
        return this;
    }

    /** Fails on a key put twice. */
    public ImmutableMap<Object, Object> c() {
        return builder.buildOrThrow();
    }
}
