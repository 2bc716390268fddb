/*
 * Gathers the context, activity manager and display metrics that a memory-size computation needs,
 * and chooses a pool-size multiplier: 4 below API 26, 1 from API 26 on, and 0 on low-RAM devices.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemorySizeCalculator {
    public static final int POOL_SIZE_MULTIPLIER = (Build.VERSION.SDK_INT < 26) ? 4 : 1;
    public float multiplier;
    public final Context context;
    public final ActivityManager activityManager;
    public final ScreenSize screenSize;

    public MemorySizeCalculator(Context context) {
        this.multiplier = POOL_SIZE_MULTIPLIER;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.screenSize = new ScreenSize(context.getResources().getDisplayMetrics(), 0);
        // This step runs after the default is set, so on a low-RAM device at API 26 or later the
        // multiplier ends at 0 instead of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            this.multiplier = 0.0F;
        }
    }
}
