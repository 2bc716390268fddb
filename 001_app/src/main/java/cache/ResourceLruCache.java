package cache;

import A2.N_2;

import Q5.n_2;
import Q5.z_2;

public final class ResourceLruCache extends N_2 {

    public n_2 cache;

    @Override
    public final int b(Object value) {
        z_2 item = (z_2) value;
        // A null value still counts as size 1 rather than 0.
        return item == null ? 1 : item.c();
    }

    @Override
    public final void c(Object key, Object value) {
        z_2 oldValue = (z_2) value;
        if (cache != null && oldValue != null) {
            cache.e.q(oldValue, true);
        }
    }
}
