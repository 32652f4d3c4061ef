/*
 * Multiplies dp by the display density, so 16 dp at density 2.0 gives 32 px.
 */
package adsdk;

import android.content.Context;

public final class DpUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
