package com.dordator.ui;

import com.google.android.gms.ads.AdListener;
import com.dordator.util.AdUtils;

/**
 * Shows the activity's interstitial as soon as it reports loaded, and records that it was shown.
 */
final class FrmCategorySearch$8 extends AdListener {
    final FrmCategorySearch activity;
    
    FrmCategorySearch$8(FrmCategorySearch contentactivity) {
        this.activity = contentactivity;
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
