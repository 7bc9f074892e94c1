package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's banner listener. */
public interface DTBAdBannerListener extends DTBAdListener {
}
