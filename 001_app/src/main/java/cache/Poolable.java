package cache;

/** Glide's FactoryPools.Poolable: an object a pool hands out and takes back. */
public interface Poolable {
    /** The object's pool state. */
    StateVerifier getVerifier();
}
