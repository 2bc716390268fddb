package cache;

/** The part of Glide's Engine that its memory cache reaches: {@link #resourceRecycler} recycles the resources the cache lets go. */
public final class Engine {
    public final ResourceRecycler resourceRecycler = new ResourceRecycler();
}
