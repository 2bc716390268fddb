package app.ui.state;

import androidx.emoji2.text.EmojiCompat;

public abstract class LayoutDefaults {
    public static final EmojiLoadState emojiLoadState;

    static {
        EmojiLoadState state = new EmojiLoadState(17);
        // The state stays null when EmojiCompat.isConfigured() is false, so readers of emojiLoadState must handle null.
        state.state = EmojiCompat.isConfigured() ? state.loadState() : null;
        emojiLoadState = state;
    }
}
