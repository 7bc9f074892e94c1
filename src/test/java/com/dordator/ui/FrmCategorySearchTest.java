/*
 * Runs FrmCategorySearch against a local backend serving AppHarness.DATA, with an account and auth
 * token placed in the shadow AccountManager before each test. The tests cover picking an account
 * on the first non-empty search, paging the category grid on scroll until the last page, opening a
 * detail screen, reusing a saved account and retrying after an unreadable answer.
 */
package com.dordator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.dordator.AppHarness;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FrmCategorySearchTest {

	private BackendServer server;
	private FrmCategorySearch activity;

	@Before
	public void openScreen() throws Exception {
		server = AppHarness.startServer(AppHarness.DATA);
		// Set before the activity is built so its banner and interstitial get ids; the Google
		// stubs fail on an empty id.
		AdsObj.bannerID = "banner-unit";
		AdsObj.interstitialID = "interstitial-unit";
		activity = Robolectric.buildActivity(FrmCategorySearch.class).setup().get();
		Account account = new Account("user@example.com", com.dordator.account.AccountManager.ACCOUNT_TYPE);
		shadowOf(AccountManager.get(activity)).addAccount(account);
		AccountManager.get(activity).setAuthToken(account, com.dordator.account.AccountManager.TOKEN_TYPE, "token");
	}

	@After
	public void stopServer() {
		AppHarness.stopServer(server);
	}

	@Test
	public void searchShowsPageOneAndScrollingAppendsUntilTheLastPage() throws Exception {
		assertTrue(activity.adLayout.getChildAt(0) instanceof AdView);
		AppHarness.await(() -> FirebaseAnalytics.getInstance(activity).events.contains("interstitial_shown"));

		// An empty query starts nothing, while "s" opens an account chooser for result with code
		// 1000; the returned authAccount is saved under user_mail in the MAIL preferences.
		activity.searchView.setQuery("", true);
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());
		activity.searchView.setQuery("s", true);
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1000, chooser.requestCode);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "user@example.com"));
		assertEquals("user@example.com", activity.getSharedPreferences("MAIL", 0).getString("user_mail", null));

		AppHarness.await(() -> activity.categoryAdapter.getCount() >= 5);
		assertEquals("Action Movies", activity.categoryAdapter.getCategory(0).getName());
		AbsListView.OnScrollListener scroll = shadowOf(activity.categoryGrid).getOnScrollListener();
		// Each call puts the last visible item at the end (0+5=5, 5+5=10, 10+4=14). The first two
		// fetch pages 2 and 3; the third comes after isLastPage and must fetch nothing.
		scroll.onScroll(activity.categoryGrid, 0, 5, 5);
		AppHarness.await(() -> activity.categoryAdapter.getCount() >= 10);
		assertEquals("Documentaries", activity.categoryAdapter.getCategory(5).getName());
		scroll.onScroll(activity.categoryGrid, 5, 5, 10);
		AppHarness.await(() -> activity.isLastPage);
		scroll.onScroll(activity.categoryGrid, 10, 4, 14);
		// The pause lets any stray request finish and idle runs what it posted, so a fourth page
		// would show up in the count.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(14, activity.categoryAdapter.getCount());
		assertEquals("War Stories", activity.categoryAdapter.getCategory(13).getName());
		assertEquals(3, activity.currentPage);

		// Position 1 is the second category, so the detail intent carries ID "2" along with its
		// name and image.
		activity.categoryGrid.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailContents.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("ID"));
		assertEquals("Adventure Series", detail.getStringExtra("NAME"));
		assertEquals("adventure.jpg", detail.getStringExtra("IMAGE"));
	}

	@Test
	public void accountSavedEarlierIsUsedAfterARestart() throws Exception {
		activity.getSharedPreferences("MAIL", 0).edit().putString("user_mail", "user@example.com").commit();
		// Rerunning onCreate mimics a restart; the saved mail is then expected to be used, with no
		// chooser started.
		activity.app.onCreate();
		activity.searchView.setQuery("series", true);

		AppHarness.await(() -> activity.categoryAdapter.getCount() == 2);
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());
	}

	@Test
	public void unreadableAnswerShowsRetryWhoseButtonSearchesAgain() throws Exception {
		// Setting the mail and query directly skips the chooser, and feeding HTML to
		// responseCallback takes the unreadable-answer path.
		com.dordator.config.LayoutConfig.userEmail = "user@example.com";
		activity.query = "series";
		activity.responseCallback.onResponse("<html>Service unavailable</html>");
		assertEquals(View.VISIBLE, activity.retryLayout.getVisibility());

		activity.retryButton.performClick();
		AppHarness.await(() -> activity.categoryAdapter.getCount() == 2);
		assertEquals("Travel Series", activity.categoryAdapter.getCategory(1).getName());
		assertEquals(View.GONE, activity.retryLayout.getVisibility());
	}
}
