package com.dordator.util;

import android.util.Log;

/**
 * Notes each category search page before it is requested.
 */
public class CategoryLoader {

	public static void prepareSearch(String query, String page, String totalCount) {
		Log.d("CategoryLoader", "search \"" + query + "\" page " + page + " of " + totalCount + " results");
	}
}
