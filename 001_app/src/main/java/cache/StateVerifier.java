package cache;

/** Glide's StateVerifier under its shrunk name: the pool state of one poolable object. */
public final class StateVerifier {
}
