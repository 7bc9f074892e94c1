/*
 * Opens FrmContentVideoNew and DetailContents_Tmp with category extras against the AppHarness.DATA
 * backend. It checks the video list, the episode highlight, the loading view and the title.
 */
package com.dordator.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dordator.AppHarness;
import com.dordator.adapter.ContentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FrmContentVideoNewTest {

	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer(AppHarness.DATA);
	}

	@After
	public void stopServer() {
		AppHarness.stopServer(server);
	}

	private static FrmContentVideoNew open(String id, String name) {
		// NAME_EPS names the episode expected to be highlighted; every screen this helper opens
		// gets "Episode 2".
		Intent intent = new Intent().putExtra("ID", id).putExtra("NAME", name).putExtra("NAME_EPS", "Episode 2");
		return Robolectric.buildActivity(FrmContentVideoNew.class, intent).setup().get();
	}

	@Test
	public void listsTheCategoryVideosWithTheNamedEpisodeHighlighted() throws Exception {
		FrmContentVideoNew activity = open("3", "Animation Classics");
		AppHarness.await(() -> activity.itemAdapter.getCount() == 4);

		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.descScroll.getVisibility());
		// Category 3 lists four videos and the second is expected to match Episode 2, so it alone
		// gets SELECTED_COLOR while the first stays at color 0.
		View second = activity.itemAdapter.getView(1, null, activity.videoGrid);
		assertEquals(ContentAdapter.SELECTED_COLOR, ((ColorDrawable) second.getBackground()).getColor());
		View first = activity.itemAdapter.getView(0, null, activity.videoGrid);
		assertEquals(0, ((ColorDrawable) first.getBackground()).getColor());
	}

	@Test
	public void answerWithoutItemsKeepsTheLoadingView() {
		FrmContentVideoNew activity = open("6", "Documentaries");
		// A JSON answer with id and name but no item list, fed straight to the callback, must
		// leave the loading view up and the list empty.
		activity.responseCallback.onResponse("{\"id\":\"6\",\"name\":\"Documentaries\"}");

		assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
		assertEquals(View.GONE, activity.descScroll.getVisibility());
		assertEquals(0, activity.itemAdapter.getCount());
	}

	@Test
	public void plainDetailScreenShowsTheCategoryNameAsTitle() {
		// The NAME extra is expected as the action bar title.
		Intent intent = new Intent().putExtra("ID", "3").putExtra("NAME", "Animation Classics");
		DetailContents_Tmp activity = Robolectric.buildActivity(DetailContents_Tmp.class, intent).setup().get();
		assertEquals("Animation Classics", activity.getActionBar().getTitle());
	}
}
