package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdListener: ad events, all doing nothing. */
public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad left the application. */
    public void onAdLeftApplication() {
    }

    /** The ad loaded (never called here). */
    public void onAdLoaded() {
    }

    /** The ad opened. */
    public void onAdOpened() {
    }

    /** The ad failed to load; errorCode 3 is "no fill". */
    public void onAdFailedToLoad(int errorCode) {
    }
}
