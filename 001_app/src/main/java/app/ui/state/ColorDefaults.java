package app.ui.state;

import Bd.N_2;

import Gd.o_2;

/**
 * Holds one shared color scheme, read once when the class initialises.
 */
public abstract class ColorDefaults {
    public static final Cd.d_2 colorScheme;

    static {
        Id.e_2 defaults = N_2.a;
        colorScheme = o_2.a;
    }
}
