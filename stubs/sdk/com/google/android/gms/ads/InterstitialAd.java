package com.google.android.gms.ads;

import android.content.Context;

import standin.Later;

/**
 * Stand-in for the Google Mobile Ads SDK's older interstitial: it fills when its unit id is set,
 * and a show reports opened, then closed, as if the user closed the ad.
 */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                loaded = !Later.isEmpty(adUnitId);
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                }
            }
        });
    }

    public void show() {
        loaded = false;
        adListener.onAdOpened();
        Later.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
