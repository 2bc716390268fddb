package app.ui.state;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Holds the main dispatcher, read once when the class initialises.
 */
public abstract class ColorDefaults {
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        CoroutineDispatcher defaults = Dispatchers.getDefault();
        mainDispatcher = Dispatchers.getMain();
    }
}
