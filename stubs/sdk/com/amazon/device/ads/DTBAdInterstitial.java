package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;

import standin.Later;

/**
 * Stand-in for the Amazon Publisher Services SDK's interstitial: it renders a bid, and a show
 * reports open, then closed, as if the user closed the ad.
 */
public class DTBAdInterstitial {

    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd(final Bundle bundle) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (bundle == null || Later.isEmpty(bundle.getString("slot"))) {
                    listener.onAdFailed(null);
                } else {
                    listener.onAdLoaded(null);
                }
            }
        });
    }

    public void show() {
        listener.onAdOpen(null);
        Later.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(null);
            }
        });
    }
}
