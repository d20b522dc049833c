package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdSize: the two banner sizes the app uses. */
public class AdSize {
    /** Medium rectangle (300 x 250), for the full-size slot. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    /** Banner (320 x 50), for the small slot. */
    public static final AdSize BANNER = new AdSize();
}
