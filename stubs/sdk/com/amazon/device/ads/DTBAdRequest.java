package com.amazon.device.ads;

import standin.Later;

/** Stand-in for the Amazon Publisher Services SDK's bid request: it bids when its slot id is set. */
public class DTBAdRequest {

    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        size = sizes.length > 0 ? sizes[0] : null;
    }

    public void loadAd(final DTBAdCallback callback) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                if (size == null || Later.isEmpty(size.slotUUID)) {
                    callback.onFailure(new AdError("No slot id"));
                } else {
                    callback.onSuccess(new DTBAdResponse(size.slotUUID));
                }
            }
        });
    }
}
