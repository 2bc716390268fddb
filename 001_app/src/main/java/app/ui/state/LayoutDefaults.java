package app.ui.state;

import androidx.emoji2.text.EmojiCompat;

public abstract class LayoutDefaults {
    public static final EmojiLoadState defaultLayout;

    static {
        EmojiLoadState state = new EmojiLoadState(17);
        // b stays null when EmojiCompat.isConfigured() is false, so readers of defaultLayout must handle null.
        state.state = EmojiCompat.isConfigured() ? state.loadState() : null;
        defaultLayout = state;
    }
}
