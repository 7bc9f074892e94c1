package com.amazon.device.ads;

import android.os.Bundle;

/** Stand-in for the Amazon Publisher Services SDK's bid: its bundle names the slot that won. */
public class DTBAdResponse {

    private final String slotUUID;

    DTBAdResponse(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public Bundle getRenderingBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("slot", slotUUID);
        return bundle;
    }
}
