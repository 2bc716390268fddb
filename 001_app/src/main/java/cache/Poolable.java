package cache;

/** Glide's FactoryPools.Poolable under its shrunk name: an object a pool hands out and takes back. */
public interface Poolable {
    /** The object's pool state (Glide's getVerifier). */
    StateVerifier d();
}
