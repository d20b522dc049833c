package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdRequest: an empty request. */
public class AdRequest {
    /** The "no fill" error code handed to AdListener.onAdFailedToLoad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Builds an empty request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
