package com.startapp.android.publish;

import android.content.Context;

import standin.Later;

/**
 * Stand-in for the StartApp SDK's interstitial: a load always fills, and a show is over at once,
 * as if the user closed the ad.
 */
public class StartAppAd extends Ad {

    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final AdEventListener listener) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean showAd() {
        boolean shown = ready;
        ready = false;
        return shown;
    }

    public void onPause() {
    }
}
