package com.dordator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dordator.prem.R;
import com.dordator.ui.AdsObj;
import com.dordator.ui.FrmCategorySearch;
import com.dordator.ui.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The app's start on this machine, where Robolectric is the host: it starts the backend stand-in,
 * launches Splash through to the main screen and says what each screen shows. Not part of the
 * tests; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = AppHarness.startServer(AppHarness.DATA);
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			System.out.println("Splash: reading the remote configuration from " + server.url() + "/config");
			AppHarness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Intent main = shadowOf(splash).getNextStartedActivity();
			ViewGroup banner = splash.findViewById(R.id.bannerContainer);
			AppHarness.await(() -> banner.getChildCount() > 0);
			System.out.println("Splash: ad units " + AdsObj.bannerID + ", " + AdsObj.interstitialID + "; banner "
					+ banner.getChildAt(0).getClass().getSimpleName()
					+ "; opens " + main.getComponent().getShortClassName());
			FrmCategorySearch search = Robolectric.buildActivity(FrmCategorySearch.class, main).setup().get();
			System.out.println("FrmCategorySearch: action bar \"" + search.getActionBar().getTitle()
					+ "\" with a search field; " + ((GridView) search.findViewById(R.id.grid_catalog)).getCount()
					+ " categories until a search; banner " + ((ViewGroup) search.findViewById(R.id.rela_ads_catalog)).getChildAt(0)
					.getClass().getSimpleName());
		} finally {
			server.stop();
		}
	}
}
