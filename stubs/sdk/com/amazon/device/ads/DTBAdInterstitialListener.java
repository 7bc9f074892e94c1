package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's interstitial listener. */
public interface DTBAdInterstitialListener extends DTBAdListener {
}
