package l6;

/** Glide's StateVerifier under its shrunk name: the pool state of one poolable object. */
public final class e_2 {
}
