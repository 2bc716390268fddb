package Gb;

import dagger.internal.LazyClassKeyMap;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Dagger's LazyClassKeyMap under the app's name: a map by class, made from class names, that finds a class's
 * entry by its name without loading the other classes. The int is an R8 merge tag and picks nothing.
 */
public final class b_2<V> extends AbstractMap<Class<?>, V> {
    private final Map<Class<?>, V> byClass;

    public b_2(Map<String, V> byName, int kind) {
        this.byClass = LazyClassKeyMap.of(byName);
    }

    @Override
    public V get(Object key) {
        return byClass.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return byClass.containsKey(key);
    }

    @Override
    public int size() {
        return byClass.size();
    }

    @Override
    public Collection<V> values() {
        return byClass.values();
    }

    /** Unsupported, as in Dagger's: it would load every class. */
    @Override
    public Set<Entry<Class<?>, V>> entrySet() {
        return byClass.entrySet();
    }
}
