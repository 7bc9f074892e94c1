package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import standin.Later;

/** Stand-in for the Amazon Publisher Services SDK's banner: a real, empty View that renders a bid. */
public class DTBAdView extends View {

    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Renders nothing where the SDK renders the bid; any slot value counts as loaded.
     */
    public void fetchAd(final Bundle bundle) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (bundle == null || Later.isEmpty(bundle.getString("slot"))) {
                    listener.onAdFailed(DTBAdView.this);
                } else {
                    listener.onAdLoaded(DTBAdView.this);
                    listener.onImpressionFired(DTBAdView.this);
                }
            }
        });
    }
}
