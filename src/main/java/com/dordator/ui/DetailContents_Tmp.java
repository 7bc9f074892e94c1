/*
 * Reads the same intent extras as DetailContents into a Category, titles the action bar and tracks
 * the screen. Otherwise it only shows its layout with the screen kept on; menu creation and item
 * handling fall through to the platform defaults.
 */
package com.dordator.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.dordator.util.AnalyticsTracker;
import com.dordator.keepmodel.Category;
import com.dordator.prem.R;
import com.startapp.android.publish.StartAppAd;

public class DetailContents_Tmp extends Activity {
    String tag = "DetailContents_Tmp";
    protected Category category;
    protected boolean favorite = false;
    String episodeName;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_content_tmp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        category = new Category();
        // With no extras nothing is read, so the title and screen tracking are both skipped.
        if (extras != null) {
            category.setId(extras.getString("ID"));
            category.setName(extras.getString("NAME"));
            category.setImage(extras.getString("IMAGE"));
            episodeName = extras.getString("NAME_EPS");
            getActionBar().setTitle(category.getName());
            AnalyticsTracker.trackScreen(this, this.category.getName());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
