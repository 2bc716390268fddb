package Gb;

import dagger.internal.DoubleCheck;

/** Dagger's DoubleCheck under the app's name: {@link #a} gives a provider that builds its value once, on the first get(). */
public final class a_2<T> implements c_2<T> {
    private final dagger.internal.Provider<T> once;

    private a_2(c_2<T> delegate) {
        this.once = DoubleCheck.provider(delegate);
    }

    public static <T> c_2<T> a(c_2<T> delegate) {
        return delegate instanceof a_2 ? delegate : new a_2<>(delegate);
    }

    @Override
    public T get() {
        return once.get();
    }
}
