/*
 * Launches Splash against a local backend and checks where it goes next. It may reach the search
 * screen with ad ids from the served config, show a forced-update dialog, or stay put when nothing
 * answers.
 */
package com.dordator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.amazon.device.ads.DTBAdView;
import com.dordator.AppHarness;
import com.dordator.prem.R;
import com.vallenor.services.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private BackendServer server;

	@After
	public void stopServer() {
		AppHarness.stopServer(server);
		// RemoteConfig.lng is static, so one test's Spanish setting is reset to the device
		// language before the next test.
		RemoteConfig.lng = Locale.getDefault().getISO3Language();
	}

	@Test
	public void launchReachesTheSearchScreenWithTheConfiguredAdIds() throws Exception {
		server = AppHarness.startServer(AppHarness.DATA);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		AppHarness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(FrmCategorySearch.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("admob-banner-unit", AdsObj.bannerID);
		assertEquals("admob-interstitial-unit", AdsObj.interstitialID);
		assertEquals("admob-app-id", AdsObj.unitID);
		FrameLayout bannerContainer = splash.findViewById(R.id.bannerContainer);
		AppHarness.await(() -> bannerContainer.getChildCount() > 0);
		// Under DATA, the Amazon banner view is expected to fill the container.
		assertTrue(bannerContainer.getChildAt(0) instanceof DTBAdView);
	}

	@Test
	public void forcedUpdateShowsADialogThatCannotBeDismissed() throws Exception {
		server = AppHarness.startServer(AppHarness.configWith("updateVer", true, "forceU", true, "upgradeBuSpa", "Actualizar"));
		// lng "spa" picks the upgradeBuSpa label for the dialog's positive button.
		RemoteConfig.lng = "spa";
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Actualizar", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Neither back nor the positive button may close a forced-update dialog. The click instead
		// opens the update link with ACTION_VIEW, and the final null proves only one activity was
		// started.
		dialog.onBackPressed();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		Intent update = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("https://example.com/update", update.getDataString());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void withNoServerAnsweringTheAppStaysOnSplash() throws Exception {
		// As at a fresh start, before any configuration was read.
		RemoteConfig.status = false;
		RemoteConfig.updateVer = false;
		RemoteConfig.upRec = false;
		RemoteConfig.upA = null;
		AdsObj.bannerID = "banner-unit";
		// The server is started and stopped at once so the app's requests find nothing listening.
		server = AppHarness.startServer(AppHarness.DATA);
		server.stop();
		// AsyncTask work runs inline on the calling thread, so the failed request has finished by
		// the time the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		shadowOf(Looper.getMainLooper()).idle();
		// The banner id keeps its preset value, showing no config was applied, and no screen or
		// dialog follows.
		assertEquals("banner-unit", AdsObj.bannerID);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
