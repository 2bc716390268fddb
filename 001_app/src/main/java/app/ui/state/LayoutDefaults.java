package app.ui.state;

import Q5.l_2;

public abstract class LayoutDefaults {
    public static final l_2 defaultLayout;

    static {
        l_2 state = new l_2(17);
        // b stays null when V1.i_2.c() is false, so readers of defaultLayout must handle null.
        state.b = V1.i_2.c() ? state.k() : null;
        defaultLayout = state;
    }
}
