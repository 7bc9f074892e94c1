/*
 * Coordinates banner and interstitial ads from the Google Mobile Ads, Amazon DTB, IronSource and
 * Unity Ads SDKs through static methods and static state shared by all of their callbacks.
 * initForAll registers the SDKs, and loadAd then fills the banner slot and starts every
 * interstitial source. The volatile ready and loading flags let the close, show and failure
 * callbacks of one source check the state of the others before refilling them. Those callbacks
 * then call adCloseListener.onAdClosed. The order is initForAll, then loadAd, with adCloseListener
 * assigned before any interstitial finishes.
 */
package com.dordator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.DTBAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.dordator.prem.R;
import com.vallenor.services.RemoteConfig;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class FdServiceM {


    /**
     * The R.id.adView layout that the AdMob banner is added to from ironBanner's failure path.
     * onAdFailedToLoad detaches the whole layout from its parent.
     */
    public static LinearLayout adContainer;
    public static AdView adView;
    /**
     * Frame for the Amazon or IronSource banner, looked up again by loadAd and ironBanner.
     * loadAmzAd skips attaching its view while this is null.
     */
    public static FrameLayout bannerContainer;
    /**
     * AdMob interstitial stored by loadInter's success callback and cleared on load failure or
     * once shown. showInter dereferences it without a check, so it must be non-null when showInter
     * runs.
     */
    public static InterstitialAd mInter;
    public static DTBAdInterstitial dtbAdInterstitial;
    public static DTBAdRequest adLoader;
    /**
     * Becomes true only in DTBAdInterstitial's onAdLoaded. Together with dtbAdInterstitialLoading
     * it decides whether other callbacks start an Amazon reload.
     */
    public static volatile boolean dtbAdInterstitialReady = false;

    public static volatile boolean dtbAdInterstitialLoading = false;

    public static IUnityAdsLoadListener loadListener;
    public static IUnityAdsShowListener showListener;
    /**
     * Both flags are written by loadInter and its callbacks. Other sources reload AdMob only when
     * both are false.
     */
    public static volatile boolean mInterIsLoading = false;
    public static volatile boolean mInterIsLoaded = false;
    public static volatile boolean initCalledM = false;
    public static volatile boolean initCalledS = false;
    public static volatile boolean isConTFDMCalled = false;
    public static volatile boolean isConTFDSCalled = false;
    public static FdService2 fdService2 = new FdService2();

    /**
     * Called by every interstitial close path and by the AdMob and Unity failure paths, none of
     * which checks it for null.
     */
    public static FdService2.AdCloseListener adCloseListener;
    public static volatile boolean isUnityReady = false;
    public static volatile boolean isUnityLoading = false;

    /**
     * Set when the AdMob banner loads. ironBanner's failure handler reads it to decide whether to
     * put adView into adContainer.
     */
    public static boolean isAdmBnLoadedM = false;



    /**
     * Builds a new AdView on every call, replacing the static adView that ironBanner later
     * inspects. The view is not attached to any layout here.
     */
    private static void loadBn(Activity activity) {
        adContainer = activity.findViewById(R.id.adView);
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdsObj.bannerID);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // On failure the entire adContainer is removed from the hierarchy, not just the ad
                // view inside it.
                if (adContainer != null && adContainer.getParent() != null) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }

                isAdmBnLoadedM = false;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isAdmBnLoadedM = true;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * The completion callback is empty, so no load waits for initialization to finish.
     */
    private static void initAdMob(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    /**
     * The flags change before the request is sent, so a callback that checks them meanwhile sees
     * the ad as loading. For example, onUnityAdsShowStart then skips a second AdMob request.
     */
    public static void loadInter(Activity activity) {

        mInterIsLoaded = false;
        mInterIsLoading = true;
        InterstitialAd.load(activity, AdsObj.interstitialID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInter = interstitialAd;
                        mInterIsLoading = false;
                        mInterIsLoaded = true;
                        Log.i("mInter", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterIsLoading = false;
                        mInterIsLoaded = false;
                        mInter = null;
                    }
                });
    }

    public static void showInter(Activity activity) {

        // A new callback is installed on each show, capturing this activity for the reloads it
        // triggers.
        mInter.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                mInterIsLoaded = false;
                mInterIsLoading = false;

                // Amazon is refilled only when it is neither ready nor loading. AdMob is reloaded
                // unconditionally because this interstitial has been used up.
                if (!dtbAdInterstitialReady && !dtbAdInterstitialLoading) {
                    loadAmzInt(activity);
                }

                loadInter(activity);

                adCloseListener.onAdClosed();

            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

                // Clearing mInter once the ad is on screen keeps the same ad object from being
                // shown a second time.
                mInter = null;
                mInterIsLoaded = false;
                mInterIsLoading = false;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                mInterIsLoaded = false;
                mInterIsLoading = false;

                if (!dtbAdInterstitialReady && !dtbAdInterstitialLoading) {
                    loadAmzInt(activity);
                }

                loadInter(activity);

                adCloseListener.onAdClosed();
            }
        });
        mInter.show(activity);
    }


    /**
     * loadUn runs only after initialization succeeds. On failure nothing is loaded, so
     * isUnityReady never becomes true.
     */
    public static void initUn(Activity activity) {
        UnityAds.initialize(activity.getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                loadUn(activity);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
            }
        });

    }
    /**
     * isUnityReady is cleared before each load and set only by onUnityAdsAdLoaded. The show
     * listener built here is the one passed when the "video" placement is shown.
     */
    public static void loadUn(Activity activity) {
        isUnityReady = false;
        loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                isUnityReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                isUnityReady = false;
            }
        };

        showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // After a failed show, the other sources are refilled if idle, the caller is
                // released, and loadUn requests a new ad and rebuilds both listeners.
                isUnityReady = false;
                if (!dtbAdInterstitialReady && !dtbAdInterstitialLoading) {
                    loadAmzInt(activity);
                }
                if (!mInterIsLoading && !mInterIsLoaded) {
                    loadInter(activity);
                }

                adCloseListener.onAdClosed();
                loadUn(activity);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                // Refills the idle AdMob and Amazon interstitials while the Unity ad is on screen,
                // so one may be ready by the next show.
                if (!dtbAdInterstitialReady && !dtbAdInterstitialLoading) {
                    loadAmzInt(activity);
                }
                if (!mInterIsLoading && !mInterIsLoaded) {
                    loadInter(activity);
                }
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if (!dtbAdInterstitialReady && !dtbAdInterstitialLoading) {
                    loadAmzInt(activity);
                }
                if (!mInterIsLoading && !mInterIsLoaded) {
                    loadInter(activity);
                }

                adCloseListener.onAdClosed();
                loadUn(activity);
            }
        };

        // Only loadListener goes into the load call. showListener is kept in the static field for
        // whoever shows the placement.
        UnityAds.load("video", loadListener);
    }

    /**
     * Requests a 320x50 Amazon banner for slot RemoteConfig.imageUpBM. Both a failed bid and a
     * failed render fall back to ironBanner.
     */
    private static void loadAmzAd(Activity activity) {
        AdRegistration.enableLogging(false);
        AdRegistration.enableTesting(false);
        adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize(320, 50, RemoteConfig.imageUpBM));

        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(com.amazon.device.ads.AdError adError) {
                Log.e("APP", "Failed to load the ad" + adError.getMessage());
                ironBanner(activity);
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                Bundle bundle = dtbAdResponse.getRenderingBundle();

                DTBAdView view = new DTBAdView(activity, new DTBAdBannerListener() {
                    @Override
                    public void onAdLoaded(View view) {
                    }

                    @Override
                    public void onAdFailed(View view) {
                        ironBanner(activity);
                    }

                    @Override
                    public void onAdClicked(View view) {
                    }

                    @Override
                    public void onAdLeftApplication(View view) {
                    }

                    @Override
                    public void onAdOpen(View view) {
                    }

                    @Override
                    public void onAdClosed(View view) {
                    }

                    @Override
                    public void onImpressionFired(View view) {
                    }

                });
                // The ad is fetched before the container check, so with no bannerContainer the
                // view loads but is never shown.
                view.fetchAd(bundle);
                if (bannerContainer != null) {
                    // Clearing first drops any banner already in the frame, such as an earlier
                    // IronSource layout. The frame is then sized to exactly 320x50 dp, converted
                    // to device pixels.
                    bannerContainer.removeAllViews();
                    ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                    params.width = DTBAdUtil.sizeToDevicePixels(320);
                    params.height = DTBAdUtil.sizeToDevicePixels(50);
                    bannerContainer.setLayoutParams(params);
                    bannerContainer.addView(view);
                }
            }
        });
    }

    /**
     * Sets loading true and ready false before bidding on slot RemoteConfig.imageUpF. Loading
     * clears when the bid response arrives, before rendering, and ready turns true only in
     * onAdLoaded. A failure at either step leaves both flags false, which lets the next checking
     * callback retry.
     */
    public static void loadAmzInt(Activity activity) {

        dtbAdInterstitialLoading = true;
        dtbAdInterstitialReady = false;
        DTBAdRequest dtbAdRequest = new DTBAdRequest();
        dtbAdRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(RemoteConfig.imageUpF));

        dtbAdRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(com.amazon.device.ads.AdError adError) {
                dtbAdInterstitialReady = false;
                dtbAdInterstitialLoading = false;
            }


            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                Bundle bundle = dtbAdResponse.getRenderingBundle();

                dtbAdInterstitialLoading = false;
                dtbAdInterstitial = new DTBAdInterstitial(activity, new DTBAdInterstitialListener() {
                    @Override
                    public void onAdLoaded(View view) {
                        dtbAdInterstitialReady = true;
                    }

                    @Override
                    public void onAdFailed(View view) {
                        dtbAdInterstitialReady = false;
                    }

                    @Override
                    public void onAdClicked(View view) {
                    }

                    @Override
                    public void onAdLeftApplication(View view) {
                    }

                    @Override
                    public void onAdOpen(View view) {
                    }

                    @Override
                    public void onAdClosed(View view) {
                        Log.d("Amazon ad;", "AdClosed");
                        // Amazon reloads unconditionally on close because the shown interstitial
                        // is used up. AdMob reloads only when idle.
                        loadAmzInt(activity);

                        if (!mInterIsLoading && !mInterIsLoaded) {
                            loadInter(activity);
                        }
                        adCloseListener.onAdClosed();
                    }

                    @Override
                    public void onImpressionFired(View view) {
                    }
                });
                dtbAdInterstitial.fetchAd(bundle);
            }
        });
    }




    /**
     * changeMetaAppID runs before any SDK is initialized. The Amazon key comes from
     * RemoteConfig.imageUp when it is present and from the literal key otherwise. IronSource is
     * initialized with app key RemoteConfig.imageUpN twice, the second call naming the BANNER
     * unit.
     */
    public static void initForAll(Activity activity) {
        changeMetaAppID(activity.getApplicationContext());
        if (RemoteConfig.imageUp != null) {
            AdRegistration.getInstance(RemoteConfig.imageUp, activity.getApplicationContext());
        } else {
            AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", activity.getApplicationContext());
        }

        IronSource.init(activity, RemoteConfig.imageUpN);

        initAdMob(activity);
        IronSource.init(activity, RemoteConfig.imageUpN, IronSource.AD_UNIT.BANNER);

    }

    /**
     * Relies on initForAll having run, since every loader here uses the initialized SDKs.
     */
    public static void loadAd(Activity activity) {


        bannerContainer = activity.findViewById(R.id.bannerContainer);

        // The Amazon banner needs both the app key and the banner slot. If either is null,
        // IronSource supplies the banner instead.
        if (RemoteConfig.imageUp != null && RemoteConfig.imageUpBM != null) {
            loadAmzAd(activity);
        } else {
            ironBanner(activity);
        }
        // Without imageUp and imageUpF, no Amazon interstitial is requested here. The other
        // sources' callbacks still call loadAmzInt whenever both Amazon flags are false.
        if (RemoteConfig.imageUp != null && RemoteConfig.imageUpF != null) {
            loadAmzInt(activity);
        }


        // These run after the Amazon requests regardless of the RemoteConfig values, so AdMob,
        // Unity and IronSource are always loaded as well.
        loadBn(activity);
        loadInter(activity);

        initUn(activity);
        ironFull(activity);
    }

    /**
     * Each call inserts a new IronSource layout at index 0 of bannerContainer, ahead of any views
     * already in it. Only a load failure clears the container.
     */
    public static void ironBanner(Activity activity) {
        IronSourceBannerLayout ironSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        bannerContainer = activity.findViewById(R.id.bannerContainer);
        bannerContainer.addView(ironSourceBannerLayout, 0, params);

        ironSourceBannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Called after a banner ad has been successfully loaded
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // runOnUiThread runs at once when the callback is already on the UI thread, and
                // otherwise posts the clearing to run later.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerContainer != null) bannerContainer.removeAllViews();
                        if (adContainer != null) adContainer.removeAllViews();
                    }
                });
                // A loaded AdMob banner is put into the cleared adContainer as the fallback for
                // the failed IronSource banner.
                if (isAdmBnLoadedM) adContainer.addView(adView);

                // Retries only when the AdMob banner is neither loading nor visible. The retry
                // goes to Amazon when its keys are set, otherwise to another ironBanner call, and
                // loadBn starts a fresh AdMob banner too.
                if (!adView.isLoading() && !adView.isShown()) {
                    if (RemoteConfig.imageUp != null && RemoteConfig.imageUpBM != null) {
                        loadAmzAd(activity);
                    } else {
                        ironBanner(activity);
                    }
                    loadBn(activity);
                }
            } // Called after a banner has attempted to load an ad but failed.

            @Override
            public void onBannerAdClicked() {
                // Called after a banner has been clicked.
            }

            @Override
            public void onBannerAdScreenPresented() {
                // Called when a banner is about to present a full screen content.
            }

            @Override
            public void onBannerAdScreenDismissed() {
                // Called after a full screen content has been dismissed
            }

            @Override
            public void onBannerAdLeftApplication() {
                // Called when a user would be taken out of the application context.
            }
        });
        IronSource.loadBanner(ironSourceBannerLayout, "DefaultBanner");
    }



    /**
     * Setting the listener replaces any earlier IronSource interstitial listener. Only the close
     * event refills the other idle sources, reloads IronSource's own interstitial, and releases
     * the caller.
     */
    public static void ironFull(Activity activity) {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {

                if (!dtbAdInterstitialReady && !dtbAdInterstitialLoading) {
                    loadAmzInt(activity);
                }

                if (!mInterIsLoading && !mInterIsLoaded) {
                    loadInter(activity);
                }
                IronSource.loadInterstitial();

                adCloseListener.onAdClosed();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
        IronSource.loadInterstitial();
    }
    /**
     * Writes RemoteConfig.upU under the key RemoteConfig.dataM into the meta-data bundle of the
     * ApplicationInfo returned by PackageManager. With no meta-data, the bundle is null and the
     * NullPointerException is swallowed, so the method returns without a change.
     */
    public static void changeMetaAppID(Context context) {
        String metaDataKey = RemoteConfig.dataM;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            String existingApplicationIdAmazonKeyValue = bundle.getString(metaDataKey);
            ai.metaData.putString(metaDataKey, RemoteConfig.upU);
            existingApplicationIdAmazonKeyValue = bundle.getString(metaDataKey);
        } catch (PackageManager.NameNotFoundException e) {
            // Package not found: ignored
        } catch (NullPointerException e) {
            // No meta-data bundle: ignored
        }
    }

}
