/*
 * Publishes one corner shape taken from the TV Material3 ShapeDefaults as a shared constant for
 * the render package; only ExtraLarge is kept in a field.
 */
package app.ui.render;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.tv.material3.ShapeDefaults;

public abstract class StyleDefaults {
    public static final CornerBasedShape defaultStyle;

    static {
        CornerBasedShape smallStyle = ShapeDefaults.Small;
        // defaultStyle is ShapeDefaults.ExtraLarge, read once at class initialisation.
        defaultStyle = ShapeDefaults.ExtraLarge;
        CornerBasedShape largeStyle = ShapeDefaults.Large;
        CornerBasedShape mediumStyle = ShapeDefaults.Medium;
        CornerBasedShape baseStyle = ShapeDefaults.ExtraSmall;
    }
}
