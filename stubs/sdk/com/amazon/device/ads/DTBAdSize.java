package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's slot size: it keeps the slot id. */
public class DTBAdSize {

    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {

        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }
}
