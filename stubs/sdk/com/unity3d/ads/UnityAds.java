package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import standin.Later;

/**
 * Stand-in for the Unity Ads SDK: it starts when given a game id, loads a placement once started,
 * and a show reports start, then complete, as if the user watched the ad to its end.
 */
public class UnityAds {

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean initialized;

    public static void initialize(Context context, final String gameId, boolean testMode,
            final IUnityAdsInitializationListener listener) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                initialized = !Later.isEmpty(gameId);
                if (initialized) {
                    listener.onInitializationComplete();
                } else {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    listener.onUnityAdsAdLoaded(placementId);
                } else {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Not started");
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options,
            final IUnityAdsShowListener listener) {
        listener.onUnityAdsShowStart(placementId);
        Later.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
