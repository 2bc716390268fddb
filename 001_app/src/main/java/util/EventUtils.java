package util;

import di.AppComponent;
import di.BindingProvider;
import dagger.internal.Provider;

/** Where R8 put the generated code's provider factory. */
public final class EventUtils {
    private EventUtils() {
    }

    /** An unscoped provider of the app component's binding [id]: a new value on every get(). */
    public static Provider<Object> provider(AppComponent component, int id) {
        return new BindingProvider(component, id);
    }
}
