package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/** Stand-in for the AdMob SDK's UnifiedNativeAd: its assets; none is ever loaded. */
public abstract class UnifiedNativeAd {
    /** Advertiser. */
    public abstract String getAdvertiser();

    /** Body text. */
    public abstract String getBody();

    /** Call to action. */
    public abstract String getCallToAction();

    /** Headline. */
    public abstract String getHeadline();

    /** Icon, or null. */
    public abstract Image getIcon();

    /** Images. */
    public abstract List<Image> getImages();

    /** Price, or null. */
    public abstract String getPrice();

    /** Star rating, or null. */
    public abstract Double getStarRating();

    /** Store, or null. */
    public abstract String getStore();

    /** Video controller. */
    public abstract VideoController getVideoController();

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Called when an ad loaded (never, here). */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
