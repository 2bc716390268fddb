package app.ui.render;

public abstract class StyleDefaults {
    public static final M.e_2 defaultStyle;

    static {
        M.e_2 smallStyle = d4.d_2.c;
        // defaultStyle is d4.d_2.f, read once at class initialisation.
        defaultStyle = d4.d_2.f;
        M.e_2 largeStyle = d4.d_2.e;
        M.e_2 mediumStyle = d4.d_2.d;
        M.e_2 baseStyle = d4.d_2.b;
    }
}
