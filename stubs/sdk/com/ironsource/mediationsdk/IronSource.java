package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import standin.Later;

/**
 * Stand-in for the ironSource mediation SDK: loads fill when init was given an app key and fail
 * when it was null or empty; a show reports opened, then closed, as if the user closed the ad.
 */
public class IronSource {

    public enum AD_UNIT { BANNER }

    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /**
     * Only stores the key, ignoring the activity and the ad units that the SDK initializes.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (Later.isEmpty(appKey)) {
                    banner.listener.onBannerAdLoadFailed(new IronSourceError("No app key"));
                } else {
                    banner.listener.onBannerAdLoaded();
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        Later.post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = !Later.isEmpty(appKey);
                if (interstitialReady) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No app key"));
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Shows even when no ad is ready, whereas the SDK then reports a failed show.
     */
    public static void showInterstitial() {
        interstitialReady = false;
        final InterstitialListener shown = interstitialListener;
        shown.onInterstitialAdOpened();
        shown.onInterstitialAdShowSucceeded();
        Later.post(new Runnable() {
            @Override
            public void run() {
                shown.onInterstitialAdClosed();
            }
        });
    }
}
