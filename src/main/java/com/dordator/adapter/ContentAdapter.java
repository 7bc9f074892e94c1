/*
 * Shows a category's videos as text rows and colors the row whose name equals the selected name.
 * update swaps in a whole new list rather than appending to it, and setSelectedName moves the
 * highlight; both notify the grid so it redraws. The list passed in is held as it is, not copied.
 */
package com.dordator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordator.model.ContentItem;

import java.util.ArrayList;

/**
 * A category's videos, shown by name; the one named by setSelectedName is highlighted.
 */
public class ContentAdapter extends BaseAdapter {

	/**
	 * An opaque ARGB color; the tests compare a row's background against this constant.
	 */
	public static final int SELECTED_COLOR = 0xFFFFD54F;

	private final Context context;
	private ArrayList<ContentItem> items;
	private String selectedName;

	public ContentAdapter(Context context, ArrayList<ContentItem> items, String selectedName) {
		this.context = context;
		this.items = items;
		this.selectedName = selectedName;
	}

	public void update(ArrayList<ContentItem> items) {
		// The given list replaces the held one, so changes the caller later makes to it show up on
		// the next redraw.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		String name = items.get(position).name;
		view.setPadding(24, 48, 24, 48);
		view.setText(name);
		// A null name never matches, so such a row stays transparent. The background is set on
		// every call, so a recycled row never keeps an old highlight. For example, with "Episode
		// 2" selected and the rows "Episode 1" and "Episode 2", only row 1 is colored.
		view.setBackgroundColor(name != null && name.equals(selectedName) ? SELECTED_COLOR : Color.TRANSPARENT);
		return view;
	}
}
