/*
 * Listener for a banner that, once the ad loads, makes the owning DetailContents show its ad area
 * and reports a primary-banner load to AdUtils. Closing the ad does nothing.
 */
package com.dordator.ui;

import com.google.android.gms.ads.AdListener;
import com.dordator.util.AdUtils;

final class AdLoadListenerOne extends AdListener {

    final DetailContents contents;

    AdLoadListenerOne(DetailContents contents){
        this.contents=contents;
    }

    @Override
    public void onAdLoaded() {
        this.contents.bannerAdShown();
        AdUtils.onPrimaryAdLoaded(this.contents.app);
    }

    @Override
    public void onAdClosed() {
    }
}
