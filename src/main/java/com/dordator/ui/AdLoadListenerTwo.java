/*
 * Same as the primary listener, but reports the load to AdUtils as the secondary banner's.
 */
package com.dordator.ui;

import com.google.android.gms.ads.AdListener;
import com.dordator.util.AdUtils;

final class AdLoadListenerTwo extends AdListener {
    final DetailContents contents;

    AdLoadListenerTwo(DetailContents contents){
        this.contents=contents;
    }

    @Override
    public void onAdLoaded() {
        this.contents.bannerAdShown();
        AdUtils.onSecondaryAdLoaded(this.contents.app);
    }

    @Override
    public void onAdClosed() {
    }
}
