package com.appnext.core;

/** Stand-in for the Appnext SDK's AppnextError: a load failure, shown as its message. */
public class AppnextError {
    /** The message of every load failure here. */
    public static final String NO_ADS = "No Ads";

    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
