package app.courier.core.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class DensityUtil {
    private DensityUtil() {}

    /** Rounded to the nearest pixel, e.g. 2 dp on a 3x screen gives 6 px. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
