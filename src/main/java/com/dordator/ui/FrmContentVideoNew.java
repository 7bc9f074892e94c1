/*
 * Shows the video items of one category in a grid and keeps the screen on while it is open. The
 * category's id, name and image and an episode name come from the launching intent's extras "ID",
 * "NAME", "IMAGE" and "NAME_EPS". onCreate sends a single content request built from the category
 * id. A non-empty response with items hides the loading view, shows the description area and marks
 * the episode whose name arrived as NAME_EPS as selected in the adapter.
 */
package com.dordator.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordator.adapter.ContentAdapter;
import com.dordator.keepmodel.Category;
import com.dordator.model.ContentItem;
import com.dordator.model.ContentPage;
import com.dordator.network.RequestManager;
import com.dordator.network.ResponseListener;
import com.dordator.prem.R;
import com.dordator.util.AnalyticsTracker;
import com.dordator.util.ContentLoader;
import com.dordator.util.JsonParser;
import com.dordator.util.ScreenUtils;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class FrmContentVideoNew extends Activity {	
	
	protected UIApplication app;
	GridView videoGrid;
	TextView titleView;
	ImageView coverImage;
	ScrollView descScroll;
	String episodeName;	
	String tag = "FrmContentVideoNew";
	ArrayList<ContentItem> items;
	ContentAdapter itemAdapter;	
	RelativeLayout loadingLayout;
	RelativeLayout adLayout;	
	protected boolean isLoaded = false;
	protected Category category;
	protected RequestManager requestManager;
	

	private StartAppAd startAppAd = new StartAppAd(this);	
	/**
	 * Empty when the adapter is built; it is set to episodeName only after items arrive.
	 */
	String selectedEpisode = ""; 	
	
	protected ArrayList <NameValuePair>params = new ArrayList <NameValuePair>();		
		
	
	protected ResponseListener responseCallback = new ResponseListener() {		
		@Override
		public void onResponse(String responseString) {			
							
			if (!TextUtils.isEmpty(responseString)) {
				ContentPage contentPage = JsonParser.parseContents(responseString);
				
				// Only a response whose items list is non-null changes the screen; otherwise the
				// loading view stays up and the description stays hidden.
				if (contentPage.items != null){					
					items = contentPage.items;					
					loadingLayout.setVisibility(View.GONE);										
					descScroll.setVisibility(View.VISIBLE);
					
					itemAdapter.update(items);
					selectedEpisode = episodeName;                   
					itemAdapter.setSelectedName(selectedEpisode);
 					
					
				}																
			}			
		}
	};
	   	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contentinfo_tmp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		videoGrid = findViewById(R.id.grid_videos_tmp);
		loadingLayout = findViewById(R.id.rela_load_content_tab_tmp);
		adLayout = findViewById(R.id.rela_contents_ads_tmp);								
		titleView = findViewById(R.id.name_film_content_tmp);
		coverImage = findViewById(R.id.image_info_tmp);
		descScroll = findViewById (R.id.scroll_desc_tmp);
		// The description stays hidden until the first successful response makes it visible.
		descScroll.setVisibility(View.GONE);		
		items = new ArrayList <ContentItem> ();
		itemAdapter = new ContentAdapter(this, items, selectedEpisode);
		videoGrid.setAdapter(itemAdapter);
		
		Configuration config = getResources().getConfiguration();
		int nums = ScreenUtils.getVideoColumns(config, this);
		videoGrid.setNumColumns(nums);
		

		Bundle data = getIntent().getExtras();
		
		category = new Category();
		
		// Without extras the category has no id or name, and the title and screen tracking are
		// skipped, but the request below is still sent.
		if (data != null) {					
				category.setId(data.getString("ID"));
				category.setName(data.getString("NAME"));
				category.setImage(data.getString("IMAGE"));
				episodeName = data.getString("NAME_EPS"); 

			getActionBar().setTitle(category.getName());
			AnalyticsTracker.trackScreen(this, category.getName());
		}
		
		
		if (requestManager != null){
			requestManager.cancel();
		}
		requestManager = RequestManager.getInstance();
		app = (UIApplication) this.getApplication();
		// The request parameters are built from the category id read from the intent above.
		ContentLoader.addContentParams(category.getId(), params);
    	requestManager.request("", responseCallback , app,  params);

				
		
	}
	
	
}
