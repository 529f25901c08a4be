/*
 * Reads the display's density factor and its width in pixels from the context's resources.
 */
package util;

import android.content.Context;

/**
 * Screen measures.
 */
public class DensityUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
