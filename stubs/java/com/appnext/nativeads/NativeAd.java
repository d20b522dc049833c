/*
 * Only onError is ever reached, once per loadAd and after loadAd returns. Asset getters give null,
 * and view setters ignore their argument.
 */
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.ArrayList;

/** Stand-in for the Appnext SDK's NativeAd: every load fails with "no ads"; no assets. */
public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no ads" later on the main looper through the listener's onError. */
    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AppnextError(AppnextError.NO_ADS));
            }
        });
    }

    public void downloadAndDisplayImage(ImageView view, String url) {
    }

    public String getIconURL() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public void setMediaView(MediaView view) {
    }

    public void registerClickableViews(ArrayList<View> views) {
    }

    public void setNativeAdView(NativeAdView view) {
    }
}
