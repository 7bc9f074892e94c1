/*
 * Drives FdService2.showInterstitial through the ad SDK stubs, with FdServiceM's static ready
 * flags set by hand so each test picks which networks hold an ad. Amazon and Unity listeners log
 * name:method into shown, and the close listener counts into closed. IronSource readiness comes
 * from a stub load instead of a flag.
 */
package com.dordator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.dordator.AppHarness;
import com.dordator.prem.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.unity3d.ads.IUnityAdsShowListener;
import com.vallenor.services.RemoteConfig;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FdServiceTest {

	private final List<String> shown = new ArrayList<String>();
	private int closed;
	private Activity activity;

	/** A listener of the given type that notes each call as name:method. */
	private <T> T recording(Class<T> type, String name) {
		// Every call reaches this handler and gets null, including toString, equals and hashCode.
		// That suits void listener methods, but a primitive result, such as from equals or
		// hashCode, would throw NullPointerException.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			shown.add(name + ":" + method.getName());
			return null;
		}));
	}

	/** IronSource ready or not, through a real load; the other networks not ready. */
	private void ironSourceReady(boolean ready) throws Exception {
		// The IronSource stub fills only after init with a non-empty key, so "" makes the load
		// fail.
		IronSource.init(activity, ready ? "key" : "");
		FdServiceM.ironFull(activity);
		AppHarness.await(() -> IronSource.isInterstitialReady() == ready);
		FdServiceM.dtbAdInterstitialReady = false;
		FdServiceM.mInterIsLoaded = false;
		FdServiceM.isUnityReady = false;
	}

	private void show() {
		FdService2.showInterstitial(activity, activity, FdServiceM.adCloseListener);
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RemoteConfig.onPost = true;
		RemoteConfig.impCtAc = false;
		// Counts releases of the caller; the tests expect one for each call that shows nothing.
		FdServiceM.adCloseListener = () -> closed++;
		FdServiceM.dtbAdInterstitial = new DTBAdInterstitial(activity, recording(DTBAdInterstitialListener.class, "amazon"));
		FdServiceM.showListener = recording(IUnityAdsShowListener.class, "unity");
	}

	@Test
	public void showsTheFirstReadyNetworkInPriorityOrder() throws Exception {
		ironSourceReady(true);
		FdServiceM.dtbAdInterstitialReady = true;
		FdServiceM.mInter = new InterstitialAd();
		FdServiceM.mInterIsLoaded = true;
		FdServiceM.isUnityReady = true;

		// All four networks are ready, and the shows below expect Amazon, then Google, then Unity,
		// then IronSource. The test clears each flag in turn except Google's, whose show is
		// expected to null mInter.
		show();
		assertEquals("amazon:onAdOpen", shown.get(0));
		FdServiceM.dtbAdInterstitialReady = false;
		show();
		assertNull(FdServiceM.mInter);
		// Google's show adds no entry, since its callback is not a recorder.
		assertEquals(1, shown.size());
		show();
		assertEquals("unity:onUnityAdsShowStart", shown.get(1));
		FdServiceM.isUnityReady = false;
		assertTrue(IronSource.isInterstitialReady());
		show();
		// The stub's show clears the ready flag, which proves IronSource went last.
		assertFalse(IronSource.isInterstitialReady());
		assertEquals(2, shown.size());
		assertEquals(0, closed);
	}

	@Test
	public void impressionCapShowsThenSkipsThenResets() throws Exception {
		ironSourceReady(false);
		RemoteConfig.impCtAc = true;
		// With cap 2 and reset 3, the counter under "na" runs 1, 2, 3, then wraps to 0; the five
		// calls give three shows and two immediate releases.
		RemoteConfig.impCt = 2;
		RemoteConfig.impCtRe = 3;
		FdServiceM.dtbAdInterstitialReady = true;
		SharedPreferences counter = activity.getSharedPreferences(activity.getPackageName(), 0);

		int[] expected = { 1, 2, 3, 0, 1 };
		for (int count : expected) {
			show();
			assertEquals(count, counter.getInt("na", -1));
		}
		assertEquals(3, shown.size());
		assertEquals(2, closed);
	}

	@Test
	public void noneReadyAsksEveryNetworkAndCallsTheCloseListenerAtOnce() throws Exception {
		ironSourceReady(false);
		RemoteConfig.onPost = false;
		show();
		assertEquals(1, closed);

		RemoteConfig.onPost = true;
		// With Amazon and Google ids set, the second show is expected to start both loads;
		// IronSource stays unready because its key was empty.
		RemoteConfig.imageUpF = "amazon-interstitial-slot";
		AdsObj.interstitialID = "interstitial-unit";
		show();
		assertEquals(2, closed);
		assertTrue(FdServiceM.mInterIsLoading);
		assertTrue(FdServiceM.dtbAdInterstitialLoading);
		AppHarness.await(() -> FdServiceM.mInterIsLoaded && FdServiceM.dtbAdInterstitialReady);
		assertFalse(IronSource.isInterstitialReady());
	}

	@Test
	public void bannerFallsBackFromAFailedAmazonBidToIronSource() throws Exception {
		// imageUpBM is served empty, and the banner container is expected to fall back to
		// IronSource; finally stops the server even if an assertion fails.
		BackendServer server = AppHarness.startServer(AppHarness.configWith("imageUpBM", ""));
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			FrameLayout bannerContainer = splash.findViewById(R.id.bannerContainer);
			AppHarness.await(() -> bannerContainer.getChildCount() > 0);
			assertTrue(bannerContainer.getChildAt(0) instanceof IronSourceBannerLayout);
		} finally {
			AppHarness.stopServer(server);
		}
	}
}
