package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's error. */
public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
