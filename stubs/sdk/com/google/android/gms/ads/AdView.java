package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.Later;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: a real, empty View that fills when its unit
 * id is set and fails when it is null or empty.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        Later.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener == null) {
                    return;
                }
                if (Later.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                } else {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
            }
        });
    }
}
