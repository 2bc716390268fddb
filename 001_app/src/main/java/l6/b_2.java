package l6;

/** Glide's FactoryPools.Poolable under its shrunk name: an object a pool hands out and takes back. */
public interface b_2 {
    /** The object's pool state (Glide's getVerifier). */
    e_2 d();
}
