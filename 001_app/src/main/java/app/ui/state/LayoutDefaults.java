package app.ui.state;

import Q5.l_2;
import androidx.emoji2.text.EmojiCompat;

public abstract class LayoutDefaults {
    public static final l_2 defaultLayout;

    static {
        l_2 state = new l_2(17);
        // b stays null when EmojiCompat.isConfigured() is false, so readers of defaultLayout must handle null.
        state.b = EmojiCompat.isConfigured() ? state.k() : null;
        defaultLayout = state;
    }
}
