package util;

import di.AppComponent;
import di.BindingProvider;

/** Where R8 put the generated code's provider factory. */
public final class EventUtils {
    private EventUtils() {
    }

    /** An unscoped provider of the app component's binding [id]: a new value on every get(). */
    public static Gb.c_2<Object> provider(AppComponent component, int id) {
        return new BindingProvider(component, id);
    }
}
