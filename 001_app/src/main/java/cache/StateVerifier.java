package cache;

/** Glide's StateVerifier: the pool state of one poolable object. */
public final class StateVerifier {
}
