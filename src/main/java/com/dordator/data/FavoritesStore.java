/*
 * Records favorite categories in the private "FAVORITES" preferences, keyed by category id with
 * the name as the value. isFavorite checks only whether the key is present.
 */
package com.dordator.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordator.keepmodel.Category;

/**
 * The user's favorite categories, kept on the device by id.
 */
public class FavoritesStore {

	private final SharedPreferences prefs;

	public FavoritesStore(Context context) {
		prefs = context.getSharedPreferences("FAVORITES", Context.MODE_PRIVATE);
	}

	public boolean isFavorite(String id) {
		return prefs.contains(id);
	}

	public void addFavorite(Category category) {
		// commit writes synchronously, so a store opened right afterwards sees the change. Adding
		// the same id again overwrites the stored name.
		prefs.edit().putString(category.getId(), category.getName()).commit();
	}

	public void removeFavorite(String id) {
		prefs.edit().remove(id).commit();
	}
}
