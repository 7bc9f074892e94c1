package com.amazon.device.ads;

import android.view.View;

/** Stand-in for the Amazon Publisher Services SDK's ad listener. */
public interface DTBAdListener {

    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdOpen(View view);

    void onAdClosed(View view);

    void onImpressionFired(View view);
}
