package com.dordator.ui;

import android.app.Application;

import com.dordator.config.LayoutConfig;

/**
 * The application: it holds the ad settings and reads back the account that FrmCategorySearch
 * saved.
 */
public class UIApplication extends Application {

	public final Settings settings = new Settings();

	public static class Settings {
		public boolean adsEnabled = true;
		public int adType = 1;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LayoutConfig.userEmail = getSharedPreferences("MAIL", MODE_PRIVATE).getString("user_mail", null);
	}
}
