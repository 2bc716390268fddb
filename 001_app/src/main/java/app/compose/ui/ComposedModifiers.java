package app.compose.ui;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import app.compose.runtime.AppComposerImpl;

/** Modifier materialization under the app's name. */
public final class ComposedModifiers {
    private ComposedModifiers() {
    }

    /** materializeModifier: the modifier with its composed elements resolved in this composition. */
    public static Modifier materializeModifier(AppComposerImpl composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer.composer, modifier != null ? modifier : Modifier.Companion);
    }
}
