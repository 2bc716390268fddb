package util;

/** Glide's equality and hash helpers under the names the image options use. */
public final class Util {
    private Util() {
    }

    public static boolean areEqual(Object a, Object b) {
        return com.bumptech.glide.util.Util.bothNullOrEqual(a, b);
    }

    /** Folds value into the hash so far. */
    public static int hashInt(int value, int accumulator) {
        return com.bumptech.glide.util.Util.hashCode(value, accumulator);
    }

    /** Folds object (null allowed) into the hash so far. */
    public static int hashObject(int accumulator, Object object) {
        return com.bumptech.glide.util.Util.hashCode(object, accumulator);
    }
}
