package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.Later;

/** Stand-in for the Google Mobile Ads SDK's start: it completes a moment later. */
public class MobileAds {

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Later.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
