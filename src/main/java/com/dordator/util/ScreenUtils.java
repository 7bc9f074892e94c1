/*
 * Picks grid column counts from the orientation alone: categories get 4 in landscape and 2
 * otherwise, videos get 2 and 1. The context parameter is not read.
 */
package com.dordator.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Grid columns for the screen's orientation.
 */
public class ScreenUtils {

	public static int getCategoryColumns(Configuration config, Context context) {
		return config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
	}

	public static int getVideoColumns(Configuration config, Context context) {
		return config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
	}
}
