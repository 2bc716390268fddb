package util;

/** Guava's CollectPreconditions (package-private in Guava) under the app's name. */
public final class CollectPreconditions {
    private CollectPreconditions() {
    }

    /** checkNonnegative: a negative [value] named [name] fails. */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
