package pro.elrevio.fumiadrelease;

import android.content.Context;

/**
 * Conversions between dp and px, rounded to the nearest pixel or dp.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dp((int) px, context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(int px, float density) {
        return (int) (px / density + 0.5f);
    }

    /**
     * Scale that stretches a width-based 16:9 height to the given height: height / (width x 1.778).
     */
    public static double divide(int height, double scaledWidth) {
        return height / scaledWidth;
    }
}
