package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdListener: ad events under the SDK's short names, all doing nothing. */
public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad left the application. */
    public void c() {
    }

    /** The ad loaded (never called here). */
    public void d() {
    }

    /** The ad opened. */
    public void e() {
    }

    /** The ad failed to load; errorCode 3 is "no fill". */
    public void onAdFailedToLoad(int errorCode) {
    }
}
