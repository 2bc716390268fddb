package cache;

/** Glide's Util's hex digit table. */
public final class HexDigits {
    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();

    private HexDigits() {
    }
}
