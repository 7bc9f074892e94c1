/*
 * Keeps a growing list of categories for a grid and draws each one as a padded text row showing
 * its name. The constructor copies the first list, update appends each later page, and clear
 * empties the list; both of those notify the grid so it redraws. getCategory and getItem read the
 * same list, so a position held from before a clear no longer points at the same category.
 */
package com.dordator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordator.keepmodel.Category;

import java.util.ArrayList;

/**
 * The search grid's categories, shown by name. Each page is appended to the ones before it.
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Category> categories;

	public CategoryAdapter(Context context, ArrayList<Category> categories) {
		this.context = context;
		// A copy, so appending pages never changes the list the caller passed in.
		this.categories = new ArrayList<Category>(categories);
	}

	public void update(ArrayList<Category> page) {
		categories.addAll(page);
		notifyDataSetChanged();
	}

	public void clear() {
		categories.clear();
		notifyDataSetChanged();
	}

	public Category getCategory(int position) {
		return categories.get(position);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are reused after clear.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; otherwise a new one is made. The
		// text is set on every call, so a recycled row never shows a stale name.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(24, 48, 24, 48);
		view.setText(categories.get(position).getName());
		return view;
	}
}
