package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the AdMob SDK's banner AdView: a plain empty view; ads never load. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for an ad; none ever comes, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
