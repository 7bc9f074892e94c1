package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's bid callback. */
public interface DTBAdCallback {

    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
