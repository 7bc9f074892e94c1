/*
 * Detail screen for one category whose id, name and image arrive as intent extras. Two tabs are
 * backed by a ViewPager, and each side forwards the selected position to the other. onCreate also
 * loads banners, StartApp and FdServiceS ads, and reads the favorite flag that toggleFavorite
 * later flips. Up and Back both go through showInter, so the activity finishes only when the
 * interstitial close listener fires.
 */
package com.dordator.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.dordator.data.FavoritesStore;
import com.dordator.util.AdUtils;
import com.dordator.util.AnalyticsTracker;
import com.dordator.keepmodel.Category;
import com.dordator.prem.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class DetailContents extends FragmentActivity implements
		ActionBar.TabListener {

	Activity activity;
	FavoritesStore favoritesStore;
	String tag = "DetailContents";
	protected UIApplication app;
	protected Category category;
	protected boolean favorite = false;
	String episodeName;
	private ViewPager pager;

	private ActionBar actionBar;
	private DetailPagerAdapter pagerAdapter;
	/**
	 * The order here sets both tab and page positions, because both sync callbacks pass the index
	 * through unchanged.
	 */
	private String[] tabTitles = new String[] { "Information", "Videos"};
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set in onCreate, so it refers to the most recently created instance.
	 */
	public static DetailContents detail;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detail = this;
		setContentView(R.layout.detail_content);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle extras = getIntent().getExtras();
		category = new Category();
		// Without extras the category keeps its defaults, and neither the title nor screen
		// tracking is set.
		if (extras != null) {
			category.setId(extras.getString("ID"));
			category.setName(extras.getString("NAME"));
			category.setImage(extras.getString("IMAGE"));
			episodeName = extras.getString("NAME_EPS");

			getActionBar().setTitle(category.getName());

			AnalyticsTracker.trackScreen(this, category.getName());
		}

		// Initilization
		pager = findViewById(R.id.pager);
		actionBar = getActionBar();
		app = (UIApplication) getApplication();
		AdUtils.init(app);
		// Only the banners depend on this setting; the FdServiceS and StartApp loads at the end of
		// onCreate run either way.
		if (app.settings.adsEnabled) {
			loadBanners();
		}

		pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		favoritesStore = new FavoritesStore(this);
		// Read once here; after this only toggleFavorite changes the flag, keeping it in step with
		// the store.
		favorite = favoritesStore.isFavorite(category.getId());

		for (String tabName : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tabName)
					.setTabListener(this));
		}
		// Keep the selected tab in sync with the visible page
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}


			@Override
			public final void onPageSelected(int position) {
				// Selecting the tab triggers onTabSelected, which sets the pager to the page it
				// already shows.
				actionBar.setSelectedNavigationItem(position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

		// The toasts in toggleFavorite are shown through this reference.
		activity = this;
		loadFDS();
		loadStartAppAd();
	}

	/**
	 * The primary and secondary banners; the area that holds them shows once one has loaded.
	 */
	private void loadBanners() {
		LinearLayout adsArea = findViewById(R.id.ads_detail);
		AdView primary = AdUtils.createBanner(this);
		primary.setAdListener(new AdLoadListenerOne(this));
		adsArea.addView(primary);
		AdView secondary = AdUtils.createBanner(this);
		secondary.setAdListener(new AdLoadListenerTwo(this));
		adsArea.addView(secondary);
	}

	/**
	 * Either banner listener may call this, so the area appears on the first load and a second
	 * call changes nothing.
	 */
	public final void bannerAdShown() {
		findViewById(R.id.ads_detail).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// Up does not navigate directly; the activity finishes only through the close listener
			// set in showInter.
			case android.R.id.home:
				showInter();
				result = true;
				break;
			default:
				result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

	private void loadFDS(){
		FdServiceS.loadAd(this, "DetailsBanner");
	}

	/**
	 * Runs on every resume, logging an analytics event and firing the in-app messaging trigger
	 * under the same name.
	 */
	public void inAppMEvent(){

		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mFirebaseAnalytics.logEvent("resume_inapp", null);
		FirebaseInAppMessaging.getInstance().triggerEvent("resume_inapp");

	}


	/**
	 * Returns the instance stored by onCreate, creating one under the class lock only if none was
	 * stored.
	 */
	public static DetailContents getReady(){
		if(detail==null){
			synchronized (DetailContents.class) {
				if (detail == null) {
					detail =  new DetailContents();
				}
			}
		}
		return detail;
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		inAppMEvent();
	}

	private void showInter(){

		// Stored in FdServiceM's static field because FdService2's ad paths call that field, not
		// its parameter. It fires when the ad closes, or at once when no ad is ready, offline, or
		// with RemoteConfig.onPost false.
		FdServiceM.adCloseListener = new FdService2.AdCloseListener(){
			@Override
			public void onAdClosed() {
				finish();
			}

		};

		FdService2.showInterstitial(DetailContents.this, getApplicationContext(), FdServiceM.adCloseListener);
	}

	public final Category getCategory() {
		return category;
	}

	public final boolean isFavorite() {
		return favorite;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Removing goes by id, while adding stores the whole category. The flag is flipped only after
	 * the store call, so it reports what the store now holds.
	 */
	public final void toggleFavorite() {
		if (favorite) {
			favoritesStore.removeFavorite(category.getId());
			Toast.makeText(activity, getString(R.string.remove_from_favo),
					Toast.LENGTH_LONG).show();
		} else {
			favoritesStore.addFavorite(this.category);
			Toast.makeText(activity, getString(R.string.add_to_favo),
					Toast.LENGTH_SHORT).show();
		}
		favorite = !favorite;
	}

	private void loadStartAppAd(){
		// Each received ad is shown at once and the next one is requested right away; a failed
		// load is ignored.
		startAppAd.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd();
				startAppAd.loadAd();


			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {

			}
		});
	}


	@Override
	public void onBackPressed() {
		// As with Up, the activity finishes through the close listener set in showInter.
		showInter();
	}

}
