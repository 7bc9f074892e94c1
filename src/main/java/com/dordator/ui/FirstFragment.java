/*
 * Builds the page in code as a vertical layout of the category's name and a favorite check box,
 * both read from DetailContents.getReady(); a click toggles the favorite there, then sets the box
 * from isFavorite().
 */
package com.dordator.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.prem.R;

/**
 * The Information page of DetailContents: the category's name and a check box that adds it to the
 * favorites or removes it.
 */
public class FirstFragment extends Fragment {

	private static FirstFragment frag;

	public static FirstFragment getFragReady() {
		if (frag == null) {
			synchronized (FirstFragment.class) {
				if (frag == null) {
					frag = new FirstFragment();
				}
			}
		}
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Points the shared instance at this one, so a fragment that the system creates or
		// recreates is the one getFragReady returns later.
		frag = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final DetailContents detail = DetailContents.getReady();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(getActivity());
		name.setText(detail.getCategory().getName());
		layout.addView(name);
		final CheckBox favorite = new CheckBox(getActivity());
		favorite.setText(R.string.favorite);
		favorite.setChecked(detail.isFavorite());
		favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detail.toggleFavorite();
				// Reads the state back instead of keeping the box's own toggle, so the box shows
				// what DetailContents holds.
				favorite.setChecked(detail.isFavorite());
			}
		});
		layout.addView(favorite);
		return layout;
	}
}
