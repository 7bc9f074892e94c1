/*
 * Supplies the two pages of DetailContents: position 0 is a FirstFragment, and every other
 * position is a VideosFragment. VideosFragment reads the open category from
 * DetailContents.getReady(), so that activity must be ready before the pager builds its pages. It
 * builds a grid, asks for the category's videos, and fills the grid's adapter when the answer
 * arrives.
 */
package com.dordator.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dordator.adapter.ContentAdapter;
import com.dordator.model.ContentItem;
import com.dordator.model.ContentPage;
import com.dordator.network.RequestManager;
import com.dordator.network.ResponseListener;
import com.dordator.util.ContentLoader;
import com.dordator.util.JsonParser;
import com.dordator.util.ScreenUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * The pages of DetailContents: 0 the category's information, 1 its videos.
 */
public class DetailPagerAdapter extends FragmentPagerAdapter {

	public DetailPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 gives the videos page; getCount keeps positions to 0 and 1.
		return position == 0 ? new FirstFragment() : new VideosFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}

	/**
	 * The category's videos, with the episode named by "NAME_EPS" highlighted.
	 */
	public static class VideosFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			DetailContents detail = DetailContents.getReady();
			GridView grid = new GridView(getActivity());
			// Two columns in landscape, one otherwise.
			grid.setNumColumns(ScreenUtils.getVideoColumns(getResources().getConfiguration(), getActivity()));
			// The adapter starts empty and takes the episode name from DetailContents for the
			// highlight, so rows appear only after the answer arrives.
			final ContentAdapter adapter = new ContentAdapter(getActivity(), new ArrayList<ContentItem>(), detail.episodeName);
			grid.setAdapter(adapter);
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			ContentLoader.addContentParams(detail.getCategory().getId(), params);
			// The empty url sends the post to "/api" itself; the "action" parameter asks for the
			// category's contents.
			RequestManager.getInstance().request("", new ResponseListener() {
				@Override
				public void onResponse(String responseString) {
					ContentPage contentPage = JsonParser.parseContents(responseString);
					// parseContents never returns null. Null items (from an unreadable answer,
					// including the "" of a network failure) leave the grid as it was instead of
					// clearing it.
					if (contentPage.items != null) {
						adapter.update(contentPage.items);
					}
				}
			}, detail.app, params);
			return grid;
		}
	}
}
