/*
 * Searches categories by a query typed into the action-bar SearchView and shows the results in a
 * grid; tapping a cell opens DetailContents for that category. Every search, retry or
 * scroll-triggered load goes through authenticate, whose token callback either loads the next page
 * or, when isLastPage is true, reloads from page one. Setting isLastPage to true before
 * authenticate is how a new search or retry forces a fresh first page. Each request carries the
 * query, the page number, the running totalCount and the token. The response is parsed into a
 * CategoryPage, fed to the adapter and reflected in the loading and retry views. The activity also
 * shows an AdMob banner when adType is 1 and an interstitial as soon as it loads.
 */
package com.dordator.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dordator.account.AccountCallback;
import com.dordator.account.AccountManager;
import com.dordator.adapter.CategoryAdapter;
import com.dordator.config.LayoutConfig;
import com.dordator.keepmodel.Category;
import com.dordator.model.CategoryPage;
import com.dordator.network.RequestManager;
import com.dordator.network.ResponseListener;
import com.dordator.prem.R;
import com.dordator.util.AdUtils;
import com.dordator.util.CategoryLoader;
import com.dordator.util.ContentLoader;
import com.dordator.util.JsonParser;
import com.dordator.util.ScreenUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FrmCategorySearch extends Activity {

	protected UIApplication app;
	
	String tag = "FrmCategorySearch";
	
	/**
	 * currentPage counts requested pages and is incremented before each request, so it holds the
	 * page just asked for; totalPages and totalCount come from the latest response.
	 */
	protected int currentPage;	
	protected int totalPages;	
	protected int totalCount;
	
	/**
	 * When true, a token reloads page one and scrolling does nothing; it starts true so the grid
	 * stays idle until the first search.
	 */
	protected boolean isLastPage;
		
	
	protected RequestManager requestManager;
	protected AccountManager accountManager;
	
	GridView categoryGrid;	
	ArrayList<Category> categories;
	CategoryAdapter categoryAdapter;
	RelativeLayout loadingLayout;
	RelativeLayout loadMoreLayout;
	RelativeLayout adLayout;
	RelativeLayout retryLayout;
	Button retryButton;
	
	String query =  "";	
	
	SearchView searchView;
	String searchText = "";
	AdView adView;
	
	
	SharedPreferences prefs;
	
	
	/**
	 * Reused for every request and cleared at the start of requestPage, so no parameters carry
	 * over from the previous page.
	 */
	protected ArrayList <NameValuePair>params = new ArrayList <NameValuePair>();	
	private String accessToken = "";

	protected AccountCallback accountCallback = new AccountCallback() {			
		
		@Override
		public void onTokenReceived(String accessToken) {						
			// A null or empty token stops here, so no page request is sent and the loading views
			// stay as they were.
			if(accessToken == null || accessToken.equals("")) return;
			FrmCategorySearch.this.accessToken = accessToken;

			if (!isLastPage){						
				loadNextPage();	
			}
			else{
				reloadFirstPage();
			}
		}
	};
	
	protected final void authenticate(){
		// Any token request still pending is cancelled before a new one starts, so only the latest
		// callback proceeds.
		if (accountManager != null){
			accountManager.cancel();
		}
		accountManager = AccountManager.getInstance();
		accountManager.requestToken(LayoutConfig.userEmail , accountCallback, this);		
		
	}	
	
	
	protected final void loadNextPage(){		
		requestPage();
	}
	
	
	protected ResponseListener responseCallback = new ResponseListener() {		
		@Override
		public void onResponse(String responseString) {

			if (!TextUtils.isEmpty(responseString)) {

				CategoryPage categoryPage = JsonParser.parseCategories(responseString);
				
				
				if (categoryPage != null){
					// categories is replaced only when parsing succeeded. A null page still shows
					// the retry view, because the check below also tests categoryPage.
					categories = categoryPage.categories;					
				}
				if (categories == null || categoryPage == null){
					setLoadingState(true, 3);
				}
				else {
					categoryAdapter.update(categories);
					totalPages = categoryPage.totalPages;
					totalCount = categoryPage.totalCount;
					
					// Marks the end once the page just loaded reaches totalPages; for example,
					// currentPage 2 with totalPages 2 sets isLastPage, and later scrolls stop
					// loading.
					if (currentPage >= totalPages) isLastPage = true; 
					setLoadingState(false, 3);
				}
				
				
				
			} else {
				// An empty response also shows the retry view (type 3).
				setLoadingState(true, 3);
			}
		}
	};
	
	
		
	private void requestPage(){
		// Incremented first, so after reloadFirstPage resets it to 0 the request asks for page 1.
		currentPage++;
		params.clear();
		CategoryLoader.prepareSearch(query , String.valueOf(currentPage), totalCount + "");
		ContentLoader.addSearchParams(query, String.valueOf(currentPage), totalCount + "", params);
		params.add(new BasicNameValuePair("access_token", accessToken));
		requestManager.request("", responseCallback, app, params);
		
	}
	
	public final void reloadFirstPage(){
		this.setLoadingState(true , 1);
		// Counters are reset before requestPage, which sends the reset totalCount along with page
		// 1.
		currentPage = 0;
		totalCount = 0;
		isLastPage = false;
		categoryAdapter.clear();
		requestPage();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_categorybase);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		categoryGrid = findViewById(R.id.grid_catalog);
		loadingLayout = findViewById(R.id.rela_load_catalog);
		loadMoreLayout = findViewById(R.id.rela_load_more_catalog);
		retryLayout = findViewById(R.id.rela_retry_film);
		retryButton = findViewById(R.id.btretry_film);		
		adLayout = findViewById(R.id.rela_ads_catalog);		
		categories = new ArrayList <Category> ();
		categoryAdapter = new CategoryAdapter(this, categories);
		categoryGrid.setAdapter(categoryAdapter);		
		app = (UIApplication) this.getApplication();
		Configuration config = getResources().getConfiguration();
		int nums = ScreenUtils.getCategoryColumns(config, this);
		categoryGrid.setNumColumns(nums);
		
		categoryGrid.setOnItemClickListener(itemClickListener);
		// Set before the scroll listener is attached, so no scroll can start a page load until a
		// search completes.
		isLastPage = true;
		AdUtils.init(app);
		updateAdBanner();
		if (app.settings.adsEnabled) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AdsObj.interstitialID);
			interstitialAd.setAdListener(new InterstitialLoadListener(this));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
		categoryGrid.setOnScrollListener(new ScrollLoadListener() {
			
			@Override
			public void onLoadMore() {
				if (!isLastPage){					
					authenticate();
				}
			}
		});	
		
	retryButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	setLoadingState(true, 1);
            	// Setting isLastPage makes the token callback call reloadFirstPage instead of
            	// asking for the next page.
            	isLastPage= true;
            	authenticate();
                
            }
        });
		
		// requestManager is still null in onCreate, so this cancel is skipped on a first create.
		if (requestManager != null){
			requestManager.cancel();
		}
		requestManager = RequestManager.getInstance();
		currentPage = 0;
		setLoadingState(false, 1);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AccountManager.REQUEST_CODE_PICK_ACCOUNT && resultCode == RESULT_OK ){
			// The chosen account name becomes the user email for later token requests and is saved
			// under "user_mail" in the "MAIL" preferences before authentication is retried.
			LayoutConfig.userEmail = data.getStringExtra("authAccount");
			prefs = this.getSharedPreferences("MAIL", MODE_PRIVATE); 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("user_mail", LayoutConfig.userEmail );				
			editor.commit();
			try{					
				authenticate();
			}           
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
			
		// Recomputes the grid columns for the new orientation and rebuilds the banner to fit it.
		int nums = ScreenUtils.getCategoryColumns(newConfig, this);
		categoryGrid.setNumColumns(nums);
		updateAdBanner();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.add("Search");
		MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		searchView= new SearchView(this);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String s) {
				// Empty submissions are consumed without starting a search.
				if (TextUtils.isEmpty(s)){					
					return true;
				}
				query = s;
				searchView.clearFocus();
				// Forces the token callback down the reloadFirstPage path, so results for the new
				// query start at page 1.
				isLastPage = true;
				authenticate();
				
				return true;
			}
			
			@Override
			public boolean onQueryTextChange(String s) {				
				return false;
			}
		});
		
		// The search field opens expanded and focused as soon as the menu is built.
		searchView.onActionViewExpanded();
		searchView.requestFocus();
		MenuItemCompat.setActionView(menuItem, searchView);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home : {				
				finish();	
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {				
			
			// Passes the category's id, name and image to DetailContents as the extras "ID",
			// "NAME" and "IMAGE".
			Category category = categoryAdapter.getCategory(position);					
			Intent i = new Intent(FrmCategorySearch.this, DetailContents.class);
			i.putExtra("ID", category.getId() );
			i.putExtra("NAME", category.getName());
			i.putExtra("IMAGE", category.getImage());

			startActivity(i);
	  		
		}			
		
	};
	
	//// LOADING INDICATOR ///////
	
	/**
	 * Hides all loading views, then shows the one for the given type
	 * when isRefresh is set (1: loading, 2: load more, 3: retry).
	 * 
	 * @param isRefresh
	 * @param type
	 */
	public final void setLoadingState(boolean isRefresh, int type) {
		// Reset
		loadingLayout.setVisibility(View.GONE);
		loadMoreLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);

		// Show
		if (isRefresh) {
			switch (type) {
				case 1:
					loadingLayout.setVisibility(View.VISIBLE);
					break;
				case 2:
					loadMoreLayout.setVisibility(View.VISIBLE);
					break;
				case 3:
					retryLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	}
	
	

    /**
     * Only adType 1 shows an AdMob banner. Earlier banner views are removed first, so repeated
     * calls from onConfigurationChanged do not stack banners.
     */
    private void updateAdBanner() {
    	
    	if (app.settings.adsEnabled) {
    		if (app.settings.adType == 1) {
				
    					
					if (adLayout.getChildCount() > 0) {
						adLayout.removeAllViews();
					}			
					
					adLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					
					adLayout.setVisibility(View.VISIBLE);
					
					adView = AdUtils.createBanner(FrmCategorySearch.this);
					adLayout.addView(adView);
					adView.setAdListener(new AdListener() 
					{
						
						@Override
						public void onAdLoaded() {

						}
						
						
						public void onAdFailedToLoad(int errorCode) {
							 
						}
					});
					
				}
			}
    	       		
	}
    
    InterstitialAd interstitialAd; 
    
    /**
     * Shows the interstitial as soon as it finishes loading, after checking isLoaded, and then
     * reports the showing through AdUtils.onInterstitialShown.
     */
    static final class InterstitialLoadListener extends AdListener {
        final FrmCategorySearch activity;
        
        InterstitialLoadListener(FrmCategorySearch activity) {
            this.activity = activity;
        }
        
        public final void onAdLoaded() {
            if (this.activity.interstitialAd != null && this.activity.interstitialAd.isLoaded()) {
                this.activity.interstitialAd.show();
                AdUtils.onInterstitialShown(this.activity.app);
            }
        }
        
        public final void onAdClosed() {
        	
        }
    }
}
