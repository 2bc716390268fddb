package E;

/** Compose's MutableInteractionSource under the app's name; {@link l_2} is the default one. */
public interface k_2 extends androidx.compose.foundation.interaction.MutableInteractionSource {
}
