package i1;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** Modifier materialization under the app's name. */
public final class a_2 {
    private a_2() {
    }

    /** materializeModifier: the modifier with its composed elements resolved in this composition. */
    public static Modifier t(X.s_2 composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer.composer, modifier != null ? modifier : Modifier.Companion);
    }
}
