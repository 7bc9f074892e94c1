/*
 * Logs a "screen_view" event whose "screen_name" parameter carries the given name, building a new
 * bundle on each call.
 */
package com.dordator.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the screens that are opened.
 */
public class AnalyticsTracker {

	public static void trackScreen(Context context, String screenName) {
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", screenName);
		FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
	}
}
