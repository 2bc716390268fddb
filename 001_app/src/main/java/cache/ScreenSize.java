package cache;

import android.util.DisplayMetrics;

/** A screen's dimensions from its display metrics (Glide's DisplayMetricsScreenDimensions); kind 0. */
public final class ScreenSize {
    public final DisplayMetrics displayMetrics;
    public final int kind;

    public ScreenSize(DisplayMetrics displayMetrics, int kind) {
        this.displayMetrics = displayMetrics;
        this.kind = kind;
    }
}
