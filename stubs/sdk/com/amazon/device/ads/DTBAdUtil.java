package com.amazon.device.ads;

import android.content.res.Resources;

/** Stand-in for the Amazon Publisher Services SDK's size helper. */
public class DTBAdUtil {

    public static int sizeToDevicePixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
