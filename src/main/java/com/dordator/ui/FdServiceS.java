/*
 * Loads banner ads into the activity's two banner slots and keeps the ad objects and load flags in
 * static fields, so each call overwrites what the last call stored. loadAd picks Amazon DTB when
 * both RemoteConfig.imageUp and RemoteConfig.imageUpBM are set and IronSource otherwise, and it
 * always starts an AdMob banner alongside. An Amazon request or render failure falls back to an
 * IronSource banner for the same placement. An IronSource load failure clears both slots, attaches
 * the AdMob banner if it reported loaded, and starts the whole selection again while that banner
 * is neither loading nor shown. loadInters hands interstitial setup to FdServiceM.
 */
package com.dordator.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.DTBAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.dordator.prem.R;
import com.vallenor.services.RemoteConfig;

public class FdServiceS {

	public static LinearLayout adContainer;
	/**
	 * Replaced by each ironBanner call; destroyIrBa acts on whichever banner was created last.
	 */
	public static IronSourceBannerLayout banner;
	public static FrameLayout bannerContainer;
	public static AdView adView;
	/**
	 * isAdmBnLoadedS follows the AdMob listener: true after onAdLoaded, false after
	 * onAdFailedToLoad. The IronSource failure handler reads it to decide whether to put adView
	 * into adContainer.
	 */
	public static boolean isAdmBnLoadedS = false, ironSBannerShown = false;


	public static DTBAdRequest adLoader;
	public static DTBAdInterstitial dtbAdInterstitial;
	public static boolean dtbAdInterstitialReady = false;


	private static void loadBn (Activity activity){

		// The AdMob view is not added to adContainer here; that happens only in the IronSource
		// failure handler, once isAdmBnLoadedS is true.
		adContainer = activity.findViewById(R.id.adView_d);
		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AdsObj.bannerID);
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.loadAd(adRequest);


		adView.setAdListener (new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);


				// Detaches the container from its parent so it leaves the layout; the static
				// reference is kept, so adContainer stays non-null afterwards.
				if (adContainer != null && adContainer.getParent() != null){
					((ViewGroup)adContainer.getParent()).removeView(adContainer);
				}

				isAdmBnLoadedS = false;

			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				isAdmBnLoadedS = true;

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


	private  static void loadAmzAd(Activity activity, String placementN){

		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);
		adLoader = new DTBAdRequest();
		// A 320x50 slot keyed by RemoteConfig.imageUpBM; loadAd only reaches this method when that
		// value is non-null.
		adLoader.setSizes(new DTBAdSize(320, 50, RemoteConfig.imageUpBM));

		adLoader.loadAd(new DTBAdCallback() {
			@Override
			public void onFailure(AdError adError) {
				Log.e("APP", "Failed to load the ad" + adError.getMessage());
				// A failed bid falls back to IronSource for the same placement.
				ironBanner(activity, placementN);
			}
			@Override
			public void onSuccess(DTBAdResponse dtbAdResponse) {
				Bundle adBundle = dtbAdResponse.getRenderingBundle();

				// This local adView shadows the static AdMob field. Of its callbacks, only a
				// render failure has an effect: it falls back to IronSource.
				DTBAdView adView = new DTBAdView(activity, new DTBAdBannerListener() {
					@Override
					public void onAdLoaded(View view) {

					}

					@Override
					public void onAdFailed(View view) {
						ironBanner(activity, placementN);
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

				adView.fetchAd(adBundle);

				// Clears earlier children, such as an IronSource banner, and sizes the slot to
				// 320x50 dp in device pixels before adding the Amazon view.
				if (bannerContainer != null) {
					bannerContainer.removeAllViews();
					ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
					params.width = DTBAdUtil.sizeToDevicePixels(320);
					params.height = DTBAdUtil.sizeToDevicePixels(50);
					bannerContainer.setLayoutParams(params);
					bannerContainer.addView(adView);
				}

			}

		});

	}


	public static void loadAd(final Activity activity, final String placementN){

		// Looked up before either network starts, because the Amazon success callback reads this
		// field.
		bannerContainer = activity.findViewById(R.id.bannerContainer_d);

		if(RemoteConfig.imageUp == null || RemoteConfig.imageUpBM == null) {
			ironBanner(activity, placementN);
		}else{
			loadAmzAd(activity, placementN);
		}


		// Runs whichever branch was taken, so an AdMob request is always in flight alongside the
		// other network.
		loadBn(activity);

	}

	public static void loadInters(Activity activity){

		FdServiceM.loadInter(activity);
		FdServiceM.initUn(activity);
		FdServiceM.ironFull(activity);
	}


	public static void ironBanner(final Activity activity, String placementN) {

		// A new banner is created on every call, including each retry from the failure handler
		// below.
		banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		bannerContainer = activity.findViewById(R.id.bannerContainer_d);
		// Index 0 puts the IronSource banner ahead of any views already in the slot.
		bannerContainer.addView(banner, 0, layoutParams);


		banner.setBannerListener(new BannerListener() {

			@Override
			public void onBannerAdLoaded() {
			}

			@Override
			public void onBannerAdLoadFailed(IronSourceError error) {

				// The view removal is posted to the UI thread; the addView and retry check below
				// run directly in this callback without waiting for it.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(bannerContainer != null)
							bannerContainer.removeAllViews();
						if(adContainer != null)
							adContainer.removeAllViews();
					}
				});


				if(isAdmBnLoadedS)
					adContainer.addView(adView);

				// A retry happens only when the AdMob banner is neither loading nor visible. It
				// repeats loadAd's choice between networks and also reloads AdMob, so every
				// further IronSource failure can start another round.
				if(!adView.isLoading() && !adView.isShown()){

					if(RemoteConfig.imageUp == null || RemoteConfig.imageUpBM == null) {
						ironBanner(activity, placementN);
					}else{
						loadAmzAd(activity, placementN);
					}

					loadBn(activity);
				}
			}


			@Override
			public void onBannerAdClicked() {

			}

			@Override
			public void onBannerAdScreenPresented() {


			}

			@Override
			public void onBannerAdScreenDismissed() {

			}

			@Override
			public void onBannerAdLeftApplication() {
			}
		});

		IronSource.loadBanner(banner, placementN);

	}

	public static void destroyIrBa() {
		// Only a banner that is currently shown is destroyed; one that is hidden or not yet
		// attached is left alone.
		if (banner != null && banner.isShown())
			IronSource.destroyBanner(banner);
	}

	/**
	 * Both getters pass RemoteConfig values through unchanged.
	 */
	public static String getPackSp() {
		return RemoteConfig.packSp;
	}

	public static String getPackSpIR() {
		return RemoteConfig.packSpIR;
	}

}
