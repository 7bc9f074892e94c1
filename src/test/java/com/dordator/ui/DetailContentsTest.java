/*
 * Robolectric tests of DetailContents against a local backend. Before each test a server starts on
 * a free port, and afterwards it stops, which also points RequestManager back at its default
 * address. open() launches the activity for a fixed category, and find() searches the view tree
 * for the first view of a given type. Tests wait for asynchronous answers through
 * AppHarness.await, which runs the main looper until a condition holds.
 */
package com.dordator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dordator.AppHarness;
import com.dordator.adapter.ContentAdapter;
import com.dordator.prem.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.vallenor.services.RemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DetailContentsTest {

	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer(AppHarness.DATA);
		// Reset before every test because bannerChainGoesOnWhenEveryNetworkFails sets it to "".
		AdsObj.bannerID = "banner-unit";
	}

	@After
	public void stopServer() {
		AppHarness.stopServer(server);
	}

	private static ActivityController<DetailContents> open() {
		// "Episode 2" under "NAME_EPS" is the name VideosFragment highlights.
		Intent intent = new Intent().putExtra("ID", "3").putExtra("NAME", "Animation Classics")
				.putExtra("IMAGE", "animation.jpg").putExtra("NAME_EPS", "Episode 2");
		return Robolectric.buildActivity(DetailContents.class, intent).setup();
	}

	/**
	 * Depth-first search: it checks the view itself, then each child in order, and returns the
	 * first match or null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void tabsAndPagerFollowEachOtherAndShowTheCategory() throws Exception {
		DetailContents detail = open().get();
		ViewPager pager = detail.findViewById(R.id.pager);
		ActionBar actionBar = detail.getActionBar();
		assertEquals("Animation Classics", actionBar.getTitle());
		assertEquals("Videos", actionBar.getTabAt(1).getText());

		// Checks both directions: selecting a tab moves the pager, and moving the pager selects
		// the tab.
		actionBar.selectTab(actionBar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, actionBar.getSelectedNavigationIndex());

		GridView videos = find(pager, GridView.class);
		// The grid already exists because the pager keeps the neighboring page built; the wait
		// covers the backend's answer of four videos for category "3".
		AppHarness.await(() -> videos.getAdapter().getCount() == 4);
		// Row 1 is expected to match NAME_EPS and so to carry the highlight color.
		assertEquals(ContentAdapter.SELECTED_COLOR, ((android.graphics.drawable.ColorDrawable)
				videos.getAdapter().getView(1, null, videos).getBackground()).getColor());
		AppHarness.await(() -> detail.findViewById(R.id.ads_detail).getVisibility() == View.VISIBLE);
		assertTrue(FirebaseAnalytics.getInstance(detail).events.contains("secondary_banner_loaded"));
		assertTrue(FirebaseInAppMessaging.getInstance().triggeredEvents.contains("resume_inapp"));
	}

	@Test
	public void bannerChainGoesOnWhenEveryNetworkFails() throws Exception {
		// Saves the RemoteConfig fields this test changes so that finally can restore them for
		// later tests.
		String key = RemoteConfig.imageUp, slot = RemoteConfig.imageUpBM;
		RemoteConfig.imageUp = "amazon-app-key";
		RemoteConfig.imageUpBM = "";
		AdsObj.bannerID = "";
		try {
			DetailContents detail = open().get();
			IronSource.init(detail, "");
			ViewGroup bannerContainer = detail.findViewById(R.id.bannerContainer_d);
			// The container must pass through each state in turn: empty, filled, empty again, then
			// filled again. The banner chain therefore has to keep moving after each network
			// fails.
			AppHarness.await(() -> detail.findViewById(R.id.adView_d) == null && bannerContainer.getChildCount() == 0);
			AppHarness.await(() -> bannerContainer.getChildCount() > 0);
			AppHarness.await(() -> bannerContainer.getChildCount() == 0);
			AppHarness.await(() -> bannerContainer.getChildCount() > 0);
		} finally {
			RemoteConfig.imageUp = key;
			RemoteConfig.imageUpBM = slot;
		}
	}

	@Test
	public void favoriteToggledOnSurvivesReopeningAndTogglesOff() {
		ActivityController<DetailContents> first = open();
		// The check box sits in FirstFragment on page 0.
		CheckBox favorite = find(first.get().findViewById(R.id.pager), CheckBox.class);
		assertFalse(favorite.isChecked());
		favorite.performClick();
		assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
		// The first activity is torn down fully before reopening, which shows the favorite lives
		// in preferences and not in the activity.
		first.pause().stop().destroy();

		DetailContents again = open().get();
		assertTrue(again.isFavorite());
		CheckBox favoriteAgain = find(again.findViewById(R.id.pager), CheckBox.class);
		assertTrue(favoriteAgain.isChecked());
		favoriteAgain.performClick();
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFavorite());
		assertFalse(favoriteAgain.isChecked());
	}

	@Test
	public void leavingWithNoAdReadyFinishesThroughTheCloseListener() throws Exception {
		DetailContents detail = open().get();
		// Sets the RemoteConfig flags, then clears every interstitial-ready flag once IronSource
		// reports no interstitial, so leaving has no ad to show.
		RemoteConfig.onPost = true;
		RemoteConfig.impCtAc = false;
		IronSource.init(detail, "");
		FdServiceM.ironFull(detail);
		AppHarness.await(() -> !IronSource.isInterstitialReady());
		FdServiceM.dtbAdInterstitialReady = false;
		FdServiceM.mInterIsLoaded = false;
		FdServiceM.isUnityReady = false;

		// Pressing home must finish the activity at once while leaving an interstitial load
		// started.
		detail.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
		assertTrue(detail.isFinishing());
		assertTrue(FdServiceM.mInterIsLoading);
	}
}
