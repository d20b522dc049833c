package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/** Stand-in for the AdMob SDK's UnifiedNativeAd: its assets under the SDK's short names; none is ever loaded. */
public abstract class UnifiedNativeAd {
    /** Advertiser. */
    public abstract String a();

    /** Body text. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Icon, or null. */
    public abstract Image e();

    /** Images. */
    public abstract List<Image> f();

    /** Price, or null. */
    public abstract String g();

    /** Star rating, or null. */
    public abstract Double h();

    /** Store, or null. */
    public abstract String i();

    /** Video controller. */
    public abstract VideoController j();

    /** An image asset; a() is its drawable. */
    public abstract static class Image {
        public abstract Drawable a();
    }

    /** Called when an ad loaded (never, here). */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
