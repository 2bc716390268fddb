/*
 * Reacts to the result of emoji loading. Success sets visibility to true and records a new true
 * state; failure records the shared TextRenderer.hiddenState and leaves visibility unchanged.
 */
package app.ui.state;

import androidx.compose.runtime.MutableState;

public final class VisibilityController extends EmojiInitCallback {
    public final MutableState<Boolean> visibility;
    public final EmojiLoadState stateFlow;

    public VisibilityController(MutableState<Boolean> visibility, EmojiLoadState stateFlow) {
        this.visibility = visibility;
        this.stateFlow = stateFlow;
    }

    @Override
    public final void loadFailed() {
        stateFlow.state = TextRenderer.hiddenState;
    }

    @Override
    public final void loaded() {
        visibility.setValue(Boolean.TRUE);
        stateFlow.state = new BooleanState(true);
    }
}
