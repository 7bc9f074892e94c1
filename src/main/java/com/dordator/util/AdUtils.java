/*
 * Starts the Mobile Ads SDK, builds banners, and logs Firebase Analytics events when banners load
 * or an interstitial is shown. Each logging helper sends one fixed event name with no parameters.
 */
package com.dordator.util;

import android.app.Activity;

import com.dordator.ui.AdsObj;
import com.dordator.ui.UIApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Starts the screens' AdMob banners and reports what they show.
 */
public class AdUtils {

	/**
	 * The completion listener does nothing, so nothing waits for initialization to finish.
	 */
	public static void init(UIApplication app) {
		MobileAds.initialize(app, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
	}

	/**
	 * A banner for AdsObj.bannerID, already loading: its listener may be set afterwards.
	 */
	public static AdView createBanner(Activity activity) {
		// A standard-size banner whose unit id is read from AdsObj.bannerID at call time; loading
		// starts before the caller gets the view.
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AdsObj.bannerID);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	public static void onPrimaryAdLoaded(UIApplication app) {
		FirebaseAnalytics.getInstance(app).logEvent("primary_banner_loaded", null);
	}

	public static void onSecondaryAdLoaded(UIApplication app) {
		// DetailContentsTest looks for this exact event name, so renaming it breaks that check.
		FirebaseAnalytics.getInstance(app).logEvent("secondary_banner_loaded", null);
	}

	public static void onInterstitialShown(UIApplication app) {
		FirebaseAnalytics.getInstance(app).logEvent("interstitial_shown", null);
	}
}
