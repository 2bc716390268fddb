package k6;

/** Glide's Util under its shrunk name: {@link #a} is its hex digit table. */
public final class j_2 {
    public static final char[] a = "0123456789abcdef".toCharArray();

    private j_2() {
    }
}
