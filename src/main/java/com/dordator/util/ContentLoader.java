/*
 * Appends the catalog API's form parameters to the caller's list. A search adds action, query,
 * page and total, while a category's videos add action and id. RequestManager encodes the pairs in
 * list order.
 */
package com.dordator.util;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the catalog API's parameters: "action" tells a search from a category's videos.
 */
public class ContentLoader {

	public static void addSearchParams(String query, String page, String totalCount, List<NameValuePair> params) {
		// page and total arrive already as strings and are sent unchanged.
		params.add(new BasicNameValuePair("action", "search"));
		params.add(new BasicNameValuePair("query", query));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("total", totalCount));
	}

	public static void addContentParams(String categoryId, List<NameValuePair> params) {
		params.add(new BasicNameValuePair("action", "contents"));
		params.add(new BasicNameValuePair("id", categoryId));
	}
}
