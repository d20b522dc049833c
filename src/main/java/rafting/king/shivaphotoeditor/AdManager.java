/*
 * Picks, loads and shows ads from Facebook Audience Network, Appnext and Google Mobile Ads
 * (AdMob), choosing each network by whether its static placement id string is set. Three
 * interstitial slots each follow a fixed network order: slot 1 goes Facebook, Appnext, AdMob; slot
 * 2 goes AdMob, Facebook, Appnext; slot 3 goes Facebook, AdMob, Appnext. A caller first runs a
 * load chain, whose failure listeners request the next network in that slot's order. Later it runs
 * the matching show chain, whose show methods fall through to the next network's show when their
 * own ad is not ready. Native and banner ads go into a caller's LinearLayout through loadBannerAd
 * and loadSmallBannerAd, which clear the container and add the ad view once it is built or loaded.
 * Every ad object lives in a static field that each load call replaces, so loads and shows share
 * one current ad per slot and network.
 */
package rafting.king.shivaphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * Preference key names, one per ad setting, public and static so any caller can pass the same
     * spelling as the key argument of getStringPref or putStringPref.
     */
    public static String padsStatusKey = "padsstatus";
    public static String fbNativeBannerKey = "pfnativebanner";
    public static String fbNativeKey = "pfnative";
    public static String fbInterstitial1Key = "pfinterstitial1";
    public static String fbInterstitial2Key = "pfinterstitial2";
    public static String fbInterstitial3Key = "pfinterstitial3";
    public static String fbInterstitialRewardKey = "pfinterstitialreward";
    public static String appIdKey = "paappid";
    public static String nativeKey = "panative";
    public static String bannerKey = "pabanner";
    public static String interstitial1Key = "painterstitial1";
    public static String interstitial2Key = "painterstitial2";
    public static String interstitial3Key = "painterstitial3";
    public static String interstitialRewardKey = "painterstitialreward";
    public static String appnextBannerKey = "papnxtbanner";
    public static String appnextNativeKey = "papnxtnative";
    public static String appnextInterstitial1Key = "papnxtinterstitial1";
    public static String appnextInterstitial2Key = "papnxtinterstitial2";
    public static String appnextInterstitial3Key = "papnxtinterstitial3";
    public static String appnextRewardKey = "papnxtreward";

    /**
     * Facebook placement ids. Each starts empty, and every chain and fallback treats an empty id
     * as that network being off and moves on to the next one. An id must therefore be set before
     * any load call for Facebook to be tried.
     */
    public static String fbNativeBannerId = "";
    public static String fbNativeId = "";
    public static String fbInterstitial1Id = "";
    public static String fbInterstitial2Id = "";
    public static String fbInterstitial3Id = "";
    public static String fbRewardId = "";

    /**
     * AdMob ids, under the same empty-means-off rule. admobNativeId feeds the AdLoader requests,
     * and admobBannerId feeds the AdView banners built when no native id is set.
     */
    public static String admobAppId = "";
    public static String admobNativeId = "";
    public static String admobBannerId = "";
    public static String admobInterstitial1Id = "";
    public static String admobInterstitial2Id = "";
    public static String admobInterstitial3Id = "";
    public static String admobRewardId = "";

    /**
     * Appnext ids, under the same rule. Appnext comes last in the slot 2 and slot 3 orders and in
     * both banner choosers, so it is reached when the ids ahead of it are empty or their loads
     * fail.
     */
    public static String appnextBannerId = "";
    public static String appnextNativeId = "";
    public static String appnextInterstitial1Id = "";
    public static String appnextInterstitial2Id = "";
    public static String appnextInterstitial3Id = "";
    public static String appnextRewardId = "";

    //Facebook native ads
    private static NativeAd fbNativeAd;

    /**
     * Holds the latest Facebook native banner request, as the fbNativeAd field above holds the
     * latest native one. Each load call replaces it, and the listener compares the loaded ad to it
     * by reference so it can drop a response that a newer request has superseded.
     */
    private static NativeBannerAd fbNativeBannerAd;


    /**
     * AdMob interstitials, one per slot. Each loadGoogleInterstitial call builds a new one, and
     * the show methods check for both non-null and isLoaded before calling show.
     */
    private static com.google.android.gms.ads.InterstitialAd googleInterstitial1, googleInterstitial2, googleInterstitial3;


    //Facebook interstitial ad
    @SuppressLint("StaticFieldLeak")
    private static InterstitialAd fbInterstitial1, fbInterstitial2, fbInterstitial3;

    //Appnext
    public static Interstitial appnextInterstitial1,appnextInterstitial2,appnextInterstitial3;

    //Get String preference
    public static String getStringPref(final Context context, final String key) {
        // Preferences come from a file named by the app_name string followed by the package name:
        // for example, "Editor" plus "com.x" gives "Editorcom.x". A null context and a missing key
        // both return the literal "blank", so callers test for that value rather than for null.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name) + context.getPackageName(), Context.MODE_PRIVATE);
            return preferences.getString(key, "blank");
        } else {
            return "blank";
        }

    }

    //Put String preference
    public static void putStringPref(final Context context, final String key, final String value) {
        // Writes to the same file that getStringPref reads. Unlike getStringPref, this method does
        // not accept a null context, because getSharedPreferences is called on it directly.
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(context.getString(R.string.app_name) + context.getPackageName(), Context.MODE_PRIVATE).edit();
        preferenceEditor.putString(key, value);
        preferenceEditor.commit();
    }

    //Put Boolean preference
    public static void putBooleanPref(final Context context, final String key, final boolean value) {
        // This file is named by app_name alone, without the package name that the string methods
        // append. A boolean written here therefore sits in a different file from the strings and
        // has to be read back from this one.
        SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        preferenceEditor.putBoolean(key, value);
        preferenceEditor.commit();
    }

    /**
     * Starts loading the slot 1 interstitial from the first network whose id is set, in the order
     * Facebook, Appnext, AdMob. Nothing is shown here; if that load fails, the network's own
     * listener requests the next network in slot order.
     */
    public static void loadFirstInterstitialChain(Context context)
    {
        if(fbInterstitial1Id != null && !fbInterstitial1Id.equals(""))
        {
            loadFbInterstitial1(context);
        }
        else if(appnextInterstitial1Id != null && !appnextInterstitial1Id.equals(""))
        {
            loadAppnextInterstitial1(context);
        }
        else if(admobInterstitial1Id != null && !admobInterstitial1Id.equals(""))
        {
            loadGoogleInterstitial1(context);
        }
    }
    /**
     * Picks the starting network with the same tests as loadFirstInterstitialChain, so it looks at
     * the ad that chain requested. For example, with the Facebook id empty and the Appnext id set,
     * both methods pick Appnext. If the chosen ad is not ready, its show method moves on to the
     * next network.
     */
    public static void showFirstInterstitialChain()
    {
        if(fbInterstitial1Id != null && !fbInterstitial1Id.equals(""))
        {
            showFbInterstitial1();
        }
        else if(appnextInterstitial1Id != null && !appnextInterstitial1Id.equals(""))
        {
            showAppnextInterstitial1();
        }
        else if(admobInterstitial1Id != null && !admobInterstitial1Id.equals(""))
        {
            showGoogleInterstitial1();
        }
    }

    /**
     * Slot 2 puts AdMob first, then Facebook, then Appnext. The slot 2 load listeners and show
     * fallbacks keep that same order.
     */
    public static void loadSecondInterstitialChain(Context context)
    {
        if(admobInterstitial2Id != null && !admobInterstitial2Id.equals(""))
        {
            loadGoogleInterstitial2(context);
        }
        else if(fbInterstitial2Id != null && !fbInterstitial2Id.equals(""))
        {
            loadFbInterstitial2(context);
        }
        else if(appnextInterstitial2Id != null && !appnextInterstitial2Id.equals(""))
        {
            loadAppnextInterstitial2(context);
        }
    }
    /**
     * Tests the ids in the same order as loadSecondInterstitialChain. A different order would
     * start from a network whose ad may never have been requested.
     */
    public static void showSecondInterstitialChainAds()
    {
        if(admobInterstitial2Id != null && !admobInterstitial2Id.equals(""))
        {
            showGoogleInterstitial2();
        }
        else if(fbInterstitial2Id != null && !fbInterstitial2Id.equals(""))
        {
            showFbInterstitial2();
        }
        else if(appnextInterstitial2Id != null && !appnextInterstitial2Id.equals(""))
        {
            showAppnextInterstitial2();
        }
    }

    /**
     * Slot 3 goes Facebook, AdMob, Appnext. Failures after this call are handled by each network's
     * listener in that order.
     */
    public static void loadThirdInterstitialChain(Context context)
    {
        if(fbInterstitial3Id != null && !fbInterstitial3Id.equals(""))
        {
            loadFbInterstitial3(context);
        }
        else if(admobInterstitial3Id != null && !admobInterstitial3Id.equals(""))
        {
            loadGoogleInterstitial3(context);
        }
        else if(appnextInterstitial3Id != null && !appnextInterstitial3Id.equals(""))
        {
            loadAppnextInterstitial3(context);
        }
    }
    /**
     * Mirrors the order of loadThirdInterstitialChain, so the show starts at the network that was
     * loaded first.
     */
    public static void showThirdInterstitialChain()
    {
        if(fbInterstitial3Id != null && !fbInterstitial3Id.equals(""))
        {
            showFbInterstitial3();
        }
        else if(admobInterstitial3Id != null && !admobInterstitial3Id.equals(""))
        {
            showGoogleInterstitial3();
        }
        else if(appnextInterstitial3Id != null && !appnextInterstitial3Id.equals(""))
        {
            showAppnextInterstitial3();
        }
    }


    //facebook adds
    public static void loadFbInterstitial1(final Context context) {
        // Each call builds a fresh ad object and overwrites the field, so destroyFbInterstitial1
        // and showFbInterstitial1 act on the most recent request.
        fbInterstitial1 = new InterstitialAd(context, fbInterstitial1Id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load hands slot 1 to the next network: Appnext if its id is
                // set, otherwise AdMob. The context captured from the load call is reused for that
                // request.
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if(appnextInterstitial1Id != null && !appnextInterstitial1Id.equals(""))
                {
                    loadAppnextInterstitial1(context);
                }
                else if(admobInterstitial1Id != null && !admobInterstitial1Id.equals(""))
                {
                    loadGoogleInterstitial1(context);
                }
            }

            // A successful load only logs. The ad then waits for showFbInterstitial1, which checks
            // isAdLoaded before showing it.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        };
        // The listener is attached before loadAd, so the error fallback above is in place when the
        // request completes.
        fbInterstitial1.setAdListener(interstitialAdListener);
        fbInterstitial1.loadAd();
    }

    /**
     * Does nothing before the first load; otherwise releases the current slot 1 Facebook ad.
     */
    public static void destroyFbInterstitial1() {
        if (fbInterstitial1 != null) {
            fbInterstitial1.destroy();
        }
    }

    /**
     * If the Facebook ad is missing or not loaded, the show falls through to Appnext, or to AdMob
     * when no Appnext id is set. This mirrors where the load fallback sent the request, and each
     * of those show methods checks its own readiness.
     */
    public static void showFbInterstitial1() {
        if (fbInterstitial1 != null && fbInterstitial1.isAdLoaded()) {
            fbInterstitial1.show();
        } else {
            if(appnextInterstitial1Id != null && !appnextInterstitial1Id.equals(""))
            {
                showAppnextInterstitial1();
            }
            else if(admobInterstitial1Id != null && !admobInterstitial1Id.equals(""))
            {
                showGoogleInterstitial1();
            }
            // Logged whether or not a fallback network went on to show its ad.
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    public static void loadFbInterstitial2(final Context context) {
        fbInterstitial2 = new InterstitialAd(context, fbInterstitial2Id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            // On failure, Appnext is the only network tried, since AdMob comes before Facebook in
            // slot 2.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if(appnextInterstitial2Id != null && !appnextInterstitial2Id.equals(""))
                {
                    loadAppnextInterstitial2(context);
                }
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        };
        fbInterstitial2.setAdListener(interstitialAdListener);
        fbInterstitial2.loadAd();
    }

    public static void loadFbInterstitial3(final Context context) {
        fbInterstitial3 = new InterstitialAd(context, fbInterstitial3Id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            // On failure, follows the slot 3 order past Facebook: AdMob if its id is set,
            // otherwise Appnext.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if(admobInterstitial3Id != null && !admobInterstitial3Id.equals(""))
                {
                    loadGoogleInterstitial3(context);
                }
                else if(appnextInterstitial3Id != null && !appnextInterstitial3Id.equals(""))
                {
                    loadAppnextInterstitial3(context);
                }
                Log.e("FB Ad TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Ad TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        };
        fbInterstitial3.setAdListener(interstitialAdListener);
        fbInterstitial3.loadAd();
    }

    /**
     * Releases the current slot 3 Facebook ad, if a load has created one.
     */
    public static void destroyFbInterstitial3() {
        if (fbInterstitial3 != null) {
            fbInterstitial3.destroy();
        }
    }

    /**
     * Falls through to AdMob and then Appnext, the same order as the load fallback in
     * loadFbInterstitial3. showGoogleInterstitial3 may itself pass on to Appnext when its own ad
     * is not ready.
     */
    public static void showFbInterstitial3() {
        if (fbInterstitial3 != null && fbInterstitial3.isAdLoaded()) {
            fbInterstitial3.show();
        } else {
            if(admobInterstitial3Id != null && !admobInterstitial3Id.equals(""))
            {
                showGoogleInterstitial3();
            }
            else if(appnextInterstitial3Id != null && !appnextInterstitial3Id.equals(""))
            {
                showAppnextInterstitial3();
            }
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Releases the current slot 2 Facebook ad, if a load has created one.
     */
    public static void destroyFbInterstitial2() {
        if (fbInterstitial2 != null) {
            fbInterstitial2.destroy();
        }
    }

    /**
     * Appnext is the only network after Facebook in slot 2, so it is the only fallback here.
     * showGoogleInterstitial2 reaches this method when its AdMob ad is not ready.
     */
    public static void showFbInterstitial2() {
        if (fbInterstitial2 != null && fbInterstitial2.isAdLoaded()) {
            fbInterstitial2.show();
        } else {
            if(appnextInterstitial2Id != null && !appnextInterstitial2Id.equals(""))
            {
                showAppnextInterstitial2();
            }
            Log.e("FB Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Fills the layout native_ad_layout_1 with a loaded Facebook native ad and puts it in
     * adContainer, replacing what was there; adContainer must not be null. The ad's previous view
     * registration is cleared first so that it can be registered on the new layout.
     */
    private static void bindFbNativeAd(final NativeAd ad, Context context, LinearLayout adContainer) {
        // Unregister last ad
        ad.unregisterView();


        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the container as parent but with attachToRoot false gives the layout the
        // container's LayoutParams without adding it yet. removeAllViews runs before the add, so
        // the container ends with this one ad view.
        LinearLayout fbNativeAdLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, adContainer, false);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer.addView(fbNativeAdLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = fbNativeAdLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
        // Index 0 places the AdChoices view before any children already in that container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = fbNativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbNativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbNativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to clicks; the media and icon views
        // are passed to registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(fbNativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Requests a Facebook native ad for the large slot and binds it into adContainer when it
     * arrives. If the request fails, the listener tries the same large-slot sources that
     * loadBannerAd lists after Facebook.
     */
    public static void loadFbNativeAd(final Context context, final LinearLayout adContainer) {
        fbNativeAd = new NativeAd(context, fbNativeId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The fallback order is AdMob native, then an AdMob medium-rectangle banner, then
                // Appnext native. The first set id wins, and nothing else is tried if that one
                // also fails, because none of those three paths has a further fallback.
                Log.e("Fb native ad load :",""+adError.getErrorMessage());
                // Native ad failed to load
                if(!admobNativeId.equals("") && admobNativeId != null)
                {
                    loadAdmobNativeAd(context,adContainer);
                }
                else if(!admobBannerId.equals("") && admobBannerId != null)
                {
                    // The banner AdView is added to the container at once, before its ad loads, so
                    // the container holds the not-yet-filled AdView until the ad arrives.
                    AdView adView = new AdView(context);
                    // MEDIUM_RECTANGLE is 300x250 dp. The small-slot fallback in
                    // loadFbNativeBannerAd uses the 320x50 BANNER size instead.
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(admobBannerId);
                    adView.loadAd(new AdRequest.Builder().build());
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    adContainer.addView(adView);
                }
                else if(!appnextNativeId.equals("") && appnextNativeId != null)
                {
                    loadAppnextNativeAd(context,adContainer);
                }
            }

            // Binds only when the loaded ad is the same object still held in fbNativeAd. A request
            // that finishes after a newer load has started is ignored, which leaves the container
            // for the newer ad.
            @Override
            public void onAdLoaded(Ad ad) {
                // Race condition, load() called again before last ad was displayed
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                bindFbNativeAd(fbNativeAd, context,adContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        fbNativeAd.setAdListener(nativeAdListener);
        // The listener is set before the request, so both the loaded and the error callbacks reach
        // it.
        fbNativeAd.loadAd();

    }

    /**
     * Same flow as bindFbNativeAd, using native_banner_ad_layout. This layout has no media view or
     * body text, only the icon, title, social context, sponsored label and call to action.
     * adContainer must not be null.
     */
    private static void bindFbNativeBannerAd(NativeBannerAd ad, Context context,LinearLayout adContainer) {
        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout fbNativeBannerAdLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer.addView(fbNativeBannerAdLayout);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = fbNativeBannerAdLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
        // Index 0 puts the AdChoices view ahead of the other children of this RelativeLayout.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = fbNativeBannerAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = fbNativeBannerAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = fbNativeBannerAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = fbNativeBannerAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = fbNativeBannerAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // This overload takes the icon view but no media view, because the banner layout has none.
        ad.registerViewForInteraction(
                fbNativeBannerAdLayout,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Small-slot counterpart of loadFbNativeAd. On failure it moves to the small-slot sources in
     * the order loadSmallBannerAd uses after Facebook.
     */
    public static void loadFbNativeBannerAd(final Context context, final LinearLayout adContainer) {
        fbNativeBannerAd = new NativeBannerAd(context, fbNativeBannerId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Tries the AdMob small native ad, then a 320x50 AdMob banner, then the Appnext
                // small native ad. The first configured source is used, and nothing further
                // follows if it also fails.
                if(!admobNativeId.equals("") && admobNativeId != null)
                {
                    loadAdmobNativeSmallAd(context, adContainer);
                }
                else if(!admobBannerId.equals("") && admobBannerId != null)
                {
                    // Added straight away, before its ad loads, like the medium-rectangle banner
                    // in the large slot.
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(admobBannerId);
                    adView.loadAd(new AdRequest.Builder().build());
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    adContainer.addView(adView);
                }
                else if(!appnextNativeId.equals("") && appnextNativeId != null)
                {
                    loadAppnextNativeSmallAd(context, adContainer);
                }
                // Native ad failed to load
                Log.e("FB Ad TAG", "The native wasn't loaded yet, Error Code : " + adError.getErrorMessage());
            }

            // Drops a response for a request that a newer loadFbNativeBannerAd call has replaced;
            // otherwise the current ad is bound into the container.
            @Override
            public void onAdLoaded(Ad ad) {
                // Race condition, load() called again before last ad was displayed
                if (fbNativeBannerAd == null || fbNativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                bindFbNativeBannerAd(fbNativeBannerAd, context, adContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        fbNativeBannerAd.setAdListener(nativeAdListener);
        fbNativeBannerAd.loadAd();
    }


    //Google ads

    private static void bindAdmobNativeSmallAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the Video Life cycle
        VideoController vc = nativeAd.getVideoController();
        // The lifecycle callback only calls the default onVideoEnd, so the end of a video has no
        // extra effect here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks (){
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Video ads play in the MediaView, and the image view is hidden. Other ads hide the
        // MediaView and show their first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);
            // Assumes that an ad with no video carries at least one image: get(0) on an empty
            // image list throws IndexOutOfBoundsException.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Each asset view is registered with the UnifiedNativeAdView so the SDK can track it, and
        // is filled below. Every id must exist in ad_native_small, or the casts and setText calls
        // on a null view throw.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is removed with GONE, which frees its space. A missing price, store,
        // rating or advertiser is set to INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the ad is attached to the
        // finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Binds exactly as bindAdmobNativeSmallAd does. The two differ only in the layout the caller
     * inflates, which here is ad_native and must hold the same ids.
     */
    private static void bindAdmobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the Video Life cycle
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks (){
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Video goes to the MediaView; otherwise the first image goes to the ImageView. An ad with
        // neither video nor images throws at get(0).
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Uses GONE for a missing icon and INVISIBLE for the other optional assets, as the small
        // binder does.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after all of its assets are set.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests an AdMob unified native ad with admobNativeId. When it loads, the method inflates
     * ad_native, binds the ad and replaces the contents of adContainer. The container is left
     * alone until an ad arrives.
     */
    public static void loadAdmobNativeAd(final Context context, final LinearLayout adContainer){
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            // OnUnifiedNativeAdLoadedListener implementation.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated with a null parent, so the root's layout attributes are not applied,
                // and addView below gives it the container's default LayoutParams.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_native, null);
                bindAdmobNativeAd(unifiedNativeAd, adView);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build ();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // A load failure here is only logged, and no other network is tried after it.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad native int load :",""+errorCode);
            }
        });
        // Builds the loader and sends one request. The result arrives in the
        // OnUnifiedNativeAdLoadedListener above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Small-slot twin of loadAdmobNativeAd. It inflates ad_native_small and binds the ad with
     * bindAdmobNativeSmallAd.
     */
    public static void loadAdmobNativeSmallAd(final Context context, final LinearLayout adContainer){
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            // OnUnifiedNativeAdLoadedListener implementation.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_native_small, null);
                bindAdmobNativeSmallAd(unifiedNativeAd, adView);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build ();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failure is logged and nothing else is tried.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad native int load :",""+errorCode);
            }
        });

        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a fresh slot 1 AdMob interstitial, replaces the field and requests an ad.
     * showGoogleInterstitial1 shows it later if isLoaded returns true.
     */
    public static void loadGoogleInterstitial1(final Context context){
        googleInterstitial1 = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitial1.setAdUnitId(admobInterstitial1Id);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        googleInterstitial1.loadAd(adRequest);
        googleInterstitial1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure passes slot 1 to Appnext when its id is set; otherwise nothing further
                // is requested.
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
                if(appnextInterstitial1Id != null && !appnextInterstitial1Id.equals(""))
                {
                    loadAppnextInterstitial1(context);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    public static void loadGoogleInterstitial2(final Context context){
        // Each call replaces googleInterstitial2 with a new ad object and starts its request. Any
        // earlier slot 2 AdMob ad is no longer reachable from this class.
        googleInterstitial2 = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitial2.setAdUnitId(admobInterstitial2Id);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        googleInterstitial2.loadAd(adRequest);
        googleInterstitial2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // Slot 2 falls back to Facebook after AdMob. When Facebook then fails, its own handler
            // moves on to Appnext; without a Facebook id, Appnext is asked here.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
                if(fbInterstitial2Id != null && !fbInterstitial2Id.equals(""))
                {
                    loadFbInterstitial2(context);
                }
                else if(appnextInterstitial2Id != null && !appnextInterstitial2Id.equals(""))
                {
                    loadAppnextInterstitial2(context);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    public static void loadGoogleInterstitial3(final Context context){
        // Replaces the slot 3 AdMob interstitial and requests an ad. On failure the listener asks
        // Appnext, the last network in slot 3.
        googleInterstitial3 = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitial3.setAdUnitId(admobInterstitial3Id);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        googleInterstitial3.loadAd(adRequest);
        googleInterstitial3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad TAG", "The interstitial wasn't loaded yet, Error Code : " + errorCode);
                if(appnextInterstitial3Id != null && !appnextInterstitial3Id.equals(""))
                {
                    loadAppnextInterstitial3(context);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad TAG", "The interstitial loaded.");
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Shows the slot 1 AdMob ad when it is loaded. Otherwise it tries the slot 1 Appnext ad, whose
     * show method checks its own readiness.
     */
    public static void showGoogleInterstitial1(){
        if (googleInterstitial1 != null && googleInterstitial1.isLoaded()) {
            googleInterstitial1.show();
        } else {
            if(appnextInterstitial1Id != null && !appnextInterstitial1Id.equals("")){
                showAppnextInterstitial1();
            }
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * If the AdMob ad is not ready, the Facebook show is tried, and it may in turn fall to
     * Appnext; with no Facebook id, Appnext is tried directly. Example: AdMob is not loaded, the
     * Facebook id is set but its ad is not loaded, and the Appnext ad is loaded.
     * showFbInterstitial2 then calls showAppnextInterstitial2, which shows the Appnext ad.
     */
    public static void showGoogleInterstitial2(){
        if (googleInterstitial2 != null && googleInterstitial2.isLoaded()) {
            googleInterstitial2.show();
        } else {
            if(fbInterstitial2Id != null && !fbInterstitial2Id.equals(""))
            {
                showFbInterstitial2();
            }
            else if(appnextInterstitial2Id != null && !appnextInterstitial2Id.equals(""))
            {
                showAppnextInterstitial2();
            }
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Falls back to Appnext, the last network in slot 3, when the AdMob ad is not ready.
     */
    public static void showGoogleInterstitial3(){
        if (googleInterstitial3 != null && googleInterstitial3.isLoaded()) {
            googleInterstitial3.show();
        } else {
            if(appnextInterstitial3Id != null && !appnextInterstitial3Id.equals(""))
            {
                showAppnextInterstitial3();
            }
            Log.e("Ad TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Fills the large ad slot from the first configured source: Facebook native, AdMob native,
     * AdMob 300x250 banner, then Appnext native. Only the Facebook branch falls back further on
     * failure, through the listener in loadFbNativeAd.
     */
    public static void loadBannerAd(final Context context, final LinearLayout adContainer){
        if(fbNativeId != null && !fbNativeId.equals("")){
            loadFbNativeAd(context, adContainer);
        }else if(!admobNativeId.equals("") && admobNativeId != null){
            loadAdmobNativeAd(context, adContainer);
        }else if(!admobBannerId.equals("") && admobBannerId != null){
            // The banner is added immediately and loads in place. The native branches add their
            // view only once an ad arrives.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(admobBannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            adContainer.addView(adView);
        }else if(!appnextNativeId.equals("") && appnextNativeId != null){
            loadAppnextNativeAd(context, adContainer);
        }
    }

    /**
     * Small-slot version of loadBannerAd, in the order Facebook native banner, AdMob small native,
     * AdMob 320x50 banner, then Appnext small native. As in the large slot, the banner branch adds
     * its view immediately.
     */
    public static void loadSmallBannerAd(final Context context, final LinearLayout adContainer){
        if(fbNativeBannerId != null && !fbNativeBannerId.equals("")){
            loadFbNativeBannerAd(context, adContainer);
        }else if(!admobNativeId.equals("") && admobNativeId != null){
            loadAdmobNativeSmallAd(context, adContainer);
        }else if(!admobBannerId.equals("") && admobBannerId != null){
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(admobBannerId);
            AdRequest adRequest =  new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            adContainer.addView(adView);
        }else if(!appnextNativeId.equals("") && appnextNativeId != null){
            loadAppnextNativeSmallAd(context,adContainer);
        }
    }

    //appnext ads

    public static void loadAppnextInterstitial1(final Context context){
        // Builds a new slot 1 Appnext interstitial and starts its load. Of the callbacks set
        // afterwards, only the error callback does anything, and it only logs.
        appnextInterstitial1 = new Interstitial(context, appnextInterstitial1Id);
        appnextInterstitial1.loadAd();
        appnextInterstitial1.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {

            }
        });

        appnextInterstitial1.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });

        appnextInterstitial1.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial1.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

            }
        });

        // Appnext has no further fallback: a failed load is logged, and the slot stays empty until
        // the next load call.
        appnextInterstitial1.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e("Tag AN", "Interstitial ad failed to load: " + error);
            }
        });
    }

    /**
     * Ends the slot 1 show fallback. When this ad is not ready, nothing is shown and only a debug
     * line is logged.
     */
    public static void showAppnextInterstitial1()
    {
        if (appnextInterstitial1 != null && appnextInterstitial1.isAdLoaded()) {
            appnextInterstitial1.showAd();
        } else {
            Log.d("Tag AN", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }

    /**
     * Slot 2 counterpart of loadAppnextInterstitial1, reached last in the slot 2 order.
     */
    public static void loadAppnextInterstitial2(final Context context){

        appnextInterstitial2 = new Interstitial(context, appnextInterstitial2Id);
        appnextInterstitial2.loadAd();
        appnextInterstitial2.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {

            }
        });

        appnextInterstitial2.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });

        appnextInterstitial2.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial2.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

            }
        });

        // A failure only logs, since no network comes after Appnext in slot 2.
        appnextInterstitial2.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e("Tag AN", "Interstitial ad failed to load: " + error);
            }
        });
    }

    /**
     * Shows nothing when the ad is not ready, because no network follows Appnext here.
     */
    public static void showAppnextInterstitial2()
    {
        if (appnextInterstitial2 != null && appnextInterstitial2.isAdLoaded()) {
            appnextInterstitial2.showAd();
        } else {
            Log.d("Tag AN", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }


    /**
     * Builds the Appnext native layout now, but adds it to the container only in onAdLoaded. Until
     * then, the old contents stay visible. The views and the ad belong to this call alone, so a
     * later call to this method or to loadAppnextNativeSmallAd binds its own.
     */
    private static void loadAppnextNativeAd(final Context context, final LinearLayout linearLayout){

        // Inflated with a null parent, so the root's layout attributes are not applied when
        // addView attaches the layout later.
        final RelativeLayout appnextNativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_annativean, null);
        final NativeAdView appnextNativeAdView = appnextNativeLayout.findViewById(R.id.na_view);
        final ImageView appnextIconView = appnextNativeLayout.findViewById(R.id.na_icon);
        final TextView appnextTitleView = appnextNativeLayout.findViewById(R.id.na_title);
        final MediaView appnextMediaView = appnextNativeLayout.findViewById(R.id.na_media);
        final ProgressBar appnextProgressBar = appnextNativeLayout.findViewById(R.id.progressBar);
        final Button appnextInstallButton = appnextNativeLayout.findViewById(R.id.install);
        final TextView appnextRatingView = appnextNativeLayout.findViewById(R.id.rating);
        final TextView appnextDescriptionView = appnextNativeLayout.findViewById(R.id.description);

        // Only the install button and the media view are registered as clickable.
        final ArrayList<View> appnextClickableViews = new ArrayList<>();
        appnextClickableViews.add(appnextInstallButton);
        appnextClickableViews.add(appnextMediaView);

        // A new Appnext native ad object is made for each call and captured by the listener below,
        // together with the views.
        final com.appnext.nativeads.NativeAd appnextNativeAd = new com.appnext.nativeads.NativeAd(context, appnextNativeId);
        appnextNativeAd.setPrivacyPolicyColor(0);

        appnextNativeAd.setAdListener(new NativeAdListener(){
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType appnextAdCreativeType) {
                // The container is cleared and the new layout is added here, on success only; on
                // error the container keeps its previous contents.
                super.onAdLoaded(ad, appnextAdCreativeType);
                // Native ad is loaded and ready to be displayed
                if (linearLayout != null) {
                    linearLayout.removeAllViews();
                }
                linearLayout.addView(appnextNativeLayout);

                // The progress bar is hidden before the assets are filled. The SDK fetches the
                // icon from the ad's icon URL and sets it on the icon view.
                appnextProgressBar.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(appnextIconView,ad.getIconURL());
                appnextTitleView.setText(ad.getAdTitle());
                ad.setMediaView(appnextMediaView);
                appnextRatingView.setText(ad.getStoreRating());
                appnextDescriptionView.setText(ad.getAdDescription());
                ad.registerClickableViews(appnextClickableViews);
                // Set after the clickable views are registered, as the last binding step.
                ad.setNativeAdView(appnextNativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                // On error the layout is never added, so the container keeps whatever it showed
                // before.
                super.onError(ad, appnextError);
                // An error occurred while loading the native ad
                appnextProgressBar.setVisibility(View.GONE);
                Log.e("Tag AN","Native ad failed to load: " + appnextError);
            }
        });
        // Requests any creative type with static-only caching, and for video asks for short length
        // at low quality.
        NativeAdRequest nativeAdRequest = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        // The request starts after the listener is set, so either callback reaches it.
        appnextNativeAd.loadAd(nativeAdRequest);
    }

    /**
     * Small variant of loadAppnextNativeAd that inflates view_annativeansmall, with views and an ad
     * of its own.
     */
    private static void loadAppnextNativeSmallAd(final Context context, final LinearLayout linearLayout){

        // Inflated from the small layout with a null parent. The same ids are looked up as in the
        // large variant, so view_annativeansmall has to define all of them.
        final RelativeLayout appnextNativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_annativeansmall, null);
        final NativeAdView appnextNativeAdView = appnextNativeLayout.findViewById(R.id.na_view);
        final ImageView appnextIconView = appnextNativeLayout.findViewById(R.id.na_icon);
        final TextView appnextTitleView = appnextNativeLayout.findViewById(R.id.na_title);
        final MediaView appnextMediaView = appnextNativeLayout.findViewById(R.id.na_media);
        final ProgressBar appnextProgressBar = appnextNativeLayout.findViewById(R.id.progressBar);
        final Button appnextInstallButton = appnextNativeLayout.findViewById(R.id.install);
        final TextView appnextRatingView = appnextNativeLayout.findViewById(R.id.rating);
        final TextView appnextDescriptionView = appnextNativeLayout.findViewById(R.id.description);

        final ArrayList<View> appnextClickableViews = new ArrayList<>();
        appnextClickableViews.add(appnextInstallButton);
        appnextClickableViews.add(appnextMediaView);

        final com.appnext.nativeads.NativeAd appnextNativeAd = new com.appnext.nativeads.NativeAd(context, appnextNativeId);
        appnextNativeAd.setPrivacyPolicyColor(0);

        appnextNativeAd.setAdListener(new NativeAdListener(){
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(ad, appnextAdCreativeType);
                // Native ad is loaded and ready to be displayed
                if (linearLayout != null) {
                    linearLayout.removeAllViews();
                }
                // The container is replaced on success only, as in loadAppnextNativeAd.
                linearLayout.addView(appnextNativeLayout);

                // Binds the ad this call requested
                appnextProgressBar.setVisibility(View.GONE);
                appnextNativeAd.downloadAndDisplayImage(appnextIconView,appnextNativeAd.getIconURL());
                appnextTitleView.setText(appnextNativeAd.getAdTitle());
                appnextNativeAd.setMediaView(appnextMediaView);
                appnextRatingView.setText(appnextNativeAd.getStoreRating());
                appnextDescriptionView.setText(appnextNativeAd.getAdDescription());
                appnextNativeAd.registerClickableViews(appnextClickableViews);
                appnextNativeAd.setNativeAdView(appnextNativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                super.onError(ad, appnextError);
                // An error occurred while loading the native ad
                appnextProgressBar.setVisibility(View.GONE);
                // An error leaves the container as it was.
                Log.e("Tag AN","Native ad failed to load: " + appnextError);
            }
        });
        // Uses the same request settings as the large variant.
        NativeAdRequest nativeAdRequest = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        appnextNativeAd.loadAd(nativeAdRequest);
    }


    /**
     * Slot 3 Appnext interstitial, reached last in slot 3 from the Facebook and AdMob failure
     * handlers.
     */
    public static void loadAppnextInterstitial3(final Context context){

        appnextInterstitial3 = new Interstitial(context, appnextInterstitial3Id);
        appnextInterstitial3.loadAd();
        appnextInterstitial3.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {

            }
        });

        appnextInterstitial3.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });

        appnextInterstitial3.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial3.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

            }
        });

        // A failed load only logs, since nothing comes after Appnext in slot 3.
        appnextInterstitial3.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e("Tag AN", "Interstitial ad failed to load: " + error);
            }
        });
    }

    /**
     * Shows the slot 3 Appnext ad when it is ready. Otherwise it logs at debug level and shows
     * nothing.
     */
    public static void showAppnextInterstitial3()
    {
        if (appnextInterstitial3 != null && appnextInterstitial3.isAdLoaded()) {
            appnextInterstitial3.showAd();
        } else {
            Log.d("Tag AN", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }
}
