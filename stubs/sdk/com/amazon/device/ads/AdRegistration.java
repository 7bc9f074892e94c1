package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for the Amazon Publisher Services SDK's start: there is nothing to start. */
public class AdRegistration {

    public static AdRegistration getInstance(String appKey, Context context) {
        return new AdRegistration();
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }
}
