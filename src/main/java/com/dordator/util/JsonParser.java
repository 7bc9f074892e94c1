package com.dordator.util;

import com.dordator.keepmodel.Category;
import com.dordator.model.CategoryPage;
import com.dordator.model.ContentItem;
import com.dordator.model.ContentPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the catalog API's answers.
 */
public class JsonParser {

	/**
	 * Returns null for unreadable data; the page's categories stay null when the answer has no
	 * list.
	 */
	public static CategoryPage parseCategories(String json) {
		try {
			JSONObject data = new JSONObject(json);
			CategoryPage page = new CategoryPage();
			page.totalPages = data.optInt("totalPages");
			page.totalCount = data.optInt("totalCount");
			JSONArray list = data.optJSONArray("categories");
			if (list != null) {
				page.categories = new ArrayList<Category>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					Category category = new Category();
					category.setId(item.optString("id"));
					category.setName(item.optString("name"));
					category.setImage(item.optString("image"));
					page.categories.add(category);
				}
			}
			return page;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Never returns null: the page's items stay null when the answer has none or can't be read.
	 */
	public static ContentPage parseContents(String json) {
		ContentPage page = new ContentPage();
		try {
			JSONArray list = new JSONObject(json).optJSONArray("items");
			if (list != null) {
				ArrayList<ContentItem> items = new ArrayList<ContentItem>();
				for (int i = 0; i < list.length(); i++) {
					ContentItem item = new ContentItem();
					item.name = list.getJSONObject(i).optString("name");
					items.add(item);
				}
				page.items = items;
			}
		} catch (JSONException e) {
			// Unreadable data leaves items null.
		}
		return page;
	}
}
