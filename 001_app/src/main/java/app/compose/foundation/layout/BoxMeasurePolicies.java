package app.compose.foundation.layout;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Box's measure policies under the app's name. */
public final class BoxMeasurePolicies {
    private BoxMeasurePolicies() {
    }

    /** The measure policy of a Box with this content alignment (cached for the common ones). */
    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
