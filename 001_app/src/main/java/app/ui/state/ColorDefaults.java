package app.ui.state;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Holds one shared color scheme, read once when the class initialises.
 */
public abstract class ColorDefaults {
    public static final MainCoroutineDispatcher colorScheme;

    static {
        CoroutineDispatcher defaults = Dispatchers.getDefault();
        colorScheme = Dispatchers.getMain();
    }
}
