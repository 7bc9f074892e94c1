package com.vallenor.services;

import com.dordator.ui.AdsObj;

public class AdsSettings {

    public static String transA,transF,transU
            ,simuA= AdsObj.bannerID
            ,simuF= AdsObj.interstetialID
            ,simuU= AdsObj.unitID;
    public static void merg() {
        AdsObj.bannerID =transA;
        AdsObj.interstetialID =transF;
        AdsObj.unitID =transU;
    }
}
