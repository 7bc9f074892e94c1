/*
 * Holds the banner, interstitial and app ad identifiers as mutable static strings.
 */
package com.dordator.ui;

public class AdsObj {
        public static String bannerID="YOUR_BANNER_AD_UNIT_ID";

    public static String interstitialID="YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String unitID="YOUR_ADMOB_APP_ID";

}
