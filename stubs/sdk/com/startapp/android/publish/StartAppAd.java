package com.startapp.android.publish;

import android.content.Context;

import standin.Later;

/**
 * Stand-in for the StartApp SDK's interstitial: a load always fills, and a show is over at once,
 * as if the user closed the ad.
 */
public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final AdEventListener listener) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public void showAd() {
    }

    public void onPause() {
    }
}
