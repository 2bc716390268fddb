/*
 * Keeps recycled GifHeaderParser objects in a deque; kind 1 builds it with initial capacity 0 and
 * any other kind uses the default capacity.
 */
package cache;

import java.util.ArrayDeque;

public final class ObjectPool {

    public final ArrayDeque pool;

    public ObjectPool(int kind) {
        switch (kind) {
            case 1:
                {
                    // Static read kept for its class-initialization side effect.
                    char[] chars = HexDigits.HEX_CHAR_ARRAY;
                    this.pool = new ArrayDeque<>(0);
                    return;
                }
            default:
                this.pool = new ArrayDeque<>();
                return;
        }
    }

    /**
     * Clears the parser's raw data and header before queuing it; the lock guards the deque, which
     * is not thread-safe.
     */
    public synchronized void recycle(GifHeaderParser poolable) {
        poolable.rawData = null;
        poolable.header = null;
        pool.offer(poolable);
    }
}
