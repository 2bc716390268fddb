package app.compose.runtime;

/** The app's name for Compose's Composer; every instance is an {@link AppComposerImpl} over a real composer. */
public interface AppComposer {
}
