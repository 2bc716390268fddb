package cache;

import java.util.ArrayDeque;

import k6.j_2;

import M5.c_2;

public final class ObjectPool {

    public final ArrayDeque pool;

    public ObjectPool(int kind) {
        switch (kind) {
            case 1:
                {
                    // Static read kept for its class-initialization side effect.
                    char[] chars = j_2.a;
                    // Kind 1 starts with a deque of initial capacity 0, while every other kind
                    // uses the default capacity.
                    this.pool = new ArrayDeque<>(0);
                    return;
                }
            default:
                this.pool = new ArrayDeque<>();
                return;
        }
    }

    public synchronized void recycle(c_2 poolable) {
        // Fields b and c are cleared before pooling so that pooled objects keep no references.
        poolable.b = null;
        poolable.c = null;
        pool.offer(poolable);
    }
}
