package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import standin.Later;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: a load fills when the unit id is set, and
 * a show reports shown, then dismissed, as if the user closed the ad.
 */
public class InterstitialAd {

    private FullScreenContentCallback callback;

    public static void load(Context context, final String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (Later.isEmpty(adUnitId)) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        shown.onAdShowedFullScreenContent();
        Later.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
