package com.vallenor.services;

import com.dordator.ui.AdsObj;

public class AdsSettings {

    public static String transA,transF,transU
            ,simuA= AdsObj.bannerID
            ,simuF= AdsObj.interstitialID
            ,simuU= AdsObj.unitID;
    public static void merg() {
        AdsObj.bannerID =transA;
        AdsObj.interstitialID =transF;
        AdsObj.unitID =transU;
    }
}
