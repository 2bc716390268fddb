package config;

/** The version of the view-model key set. A static field, not a constant, so reading it initialises this class. */
public final class Versions {
    public static int VERSION = 1;

    private Versions() {
    }
}
