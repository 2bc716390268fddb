package X;

/** The app's name for Compose's Composer; every instance is an {@link s_2} over a real composer. */
public interface n_2 {
}
