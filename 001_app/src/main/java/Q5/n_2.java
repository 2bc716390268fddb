package Q5;

/** The part of Glide's Engine that its memory cache reaches: {@link #e} recycles the resources the cache lets go. */
public final class n_2 {
    public final ResourceRecycler e = new ResourceRecycler();
}
