/*
 * Fetches a remote JSON configuration for one of two screens and caches the raw reply. It copies
 * ad unit ids into AdManager's static fields and preferences, then hands the parsed ad list back
 * to the calling context through ResultCallback. fetchAppData builds the URL from a native string
 * plus a suffix and enqueues a Volley GET. Before any reply can arrive, it reloads every ad id
 * from preferences, so callers first see the values stored by an earlier run. When the reply
 * comes, the status flags decide whether ids are overwritten or cleared, and the data array goes
 * through parseAds; failures are reported to the callback as null.
 */
package rafting.king.shivaphotoeditor;

import android.content.Context;

import config.AppConfig;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataAdListGetResponse {
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Each native method returns the base of a request URL, one per screen type; fetchAppData
     * appends the suffix itself.
     */
    public native String stringFromJNIsplash();
    public native String stringFromJNIexit();

    /**
     * Set on every fetchAppData call and used inside the response callback to cache the raw reply.
     */
    private PrefsHelper prefs;
    /**
     * Reassigned from the context on each delivery rather than passed in, so whatever context
     * fetchAppData receives must implement ResultCallback.
     */
    private ResultCallback listener;

    /**
     * Builds one AdItem per array element from four required string keys. The result is
     * all-or-nothing: a missing key or a non-object element makes getString or getJSONObject
     * throw, and the catch returns null instead of the items parsed so far. An empty array gives
     * an empty list, not null.
     */
    public ArrayList<AdItem> parseAds(JSONArray jsonArray) {
        ArrayList<AdItem> ads = new ArrayList<>();
        try {
            for(int i = 0; i<jsonArray.length(); i++){
                AdItem adItem = new AdItem();
                adItem.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                // The text key is required too, so an element without it fails the whole parse.
                adItem.setText(jsonArray.getJSONObject(i).getString("text"));
                adItem.setAppLink(jsonArray.getJSONObject(i).getString("application_link"));
                adItem.setIconLink(jsonArray.getJSONObject(i).getString("icon_link"));
                ads.add(adItem);
            }
            return ads;
        }
        catch (Exception e) {
            return null;
        }

    }

    /**
     * Receives the parsed ads, or null on failure, along with the same type that was passed to
     * fetchAppData. This lets one implementer tell splash and exit replies apart.
     */
    public interface ResultCallback {
        void onResult(ArrayList<AdItem> items,final int type);
    }

    /**
     * type selects the screen: 0 for splash, 1 for exit. The network work is asynchronous: this
     * method returns after enqueueing the request and refreshing the ad ids from preferences. The
     * callback fires later, on the main thread by Volley's default delivery.
     */
    public void fetchAppData(Context context, final int type){
        this.prefs = PrefsHelper.getInstance(context);
        try {
            // A new request queue is created on every call rather than shared.
            RequestQueue queue = Volley.newRequestQueue(context);
            // Any type other than 0 or 1 leaves the URL empty.
            String url = "";

            if (type == 0 ){
                // For example, type 0 requests the splash base string with 67 appended;
                // SendAppToken sends the same 67 as its app_id.
                url = stringFromJNIsplash() + "67";

            } else if (type == 1){
                url = stringFromJNIexit() + "67";

            }

            // A GET, with the empty JSON object passed as the body.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The raw reply is cached under a per-type key before its status is
                        // examined, so even a reply with status false replaces the previously
                        // stored JSON.
                        if (type == 0) {
                            prefs.putString("splash_json", response.toString());
                        } else                         if (type == 1) {
                            prefs.putString("exit_json", response.toString());
                        }
                        if (response != null) {
                            // When "status" is false, nothing is updated and the listener gets
                            // null, as for a failed request.
                            if (response.getBoolean("status")) {
                                // These two links are stored only in AppConfig's static fields and
                                // are not persisted here.
                                AppConfig.privacyLink = response.getString("privacy_link");
                                AppConfig.acLink = response.getString("ac_link");

                                // When adsstatus is true, nineteen ids are read into AdManager's
                                // static fields and then written to preferences under matching
                                // keys. Each getString throws JSONException on a missing key, and
                                // the catch below then reports null. The ads-status preference
                                // already stored, and the fields assigned before the missing key,
                                // keep their new values.
                                if (response.getBoolean("adsstatus")){
                                    AdManager.putBooleanPref(context,AdManager.padsStatusKey,true);
                                    AdManager.fbNativeBannerId = response.getString("fb");
                                    AdManager.fbNativeId = response.getString("fn");
                                    AdManager.fbInterstitial1Id = response.getString("fi1");
                                    AdManager.fbInterstitial2Id = response.getString("fi2");
                                    AdManager.fbInterstitial3Id = response.getString("fi3");
                                    AdManager.fbRewardId = response.getString("fr");
                                    AdManager.admobAppId = response.getString("gpi");
                                    AdManager.admobBannerId = response.getString("gb");
                                    AdManager.admobNativeId = response.getString("gn");
                                    AdManager.admobInterstitial1Id = response.getString("gi1");
                                    AdManager.admobInterstitial2Id = response.getString("gi2");
                                    AdManager.admobInterstitial3Id = response.getString("gi3");
                                    AdManager.admobRewardId = response.getString("gr");
                                    AdManager.appnextBannerId = response.getString("anb");
                                    AdManager.appnextNativeId = response.getString("ann");
                                    AdManager.appnextInterstitial1Id = response.getString("ani1");
                                    AdManager.appnextInterstitial2Id = response.getString("ani2");
                                    AdManager.appnextInterstitial3Id = response.getString("ani3");
                                    AdManager.appnextRewardId = response.getString("anr");


                                    // These writes start only after every id key was read, so a
                                    // missing key stops the method before any id reaches
                                    // preferences.
                                    AdManager.putStringPref(context,AdManager.fbNativeBannerKey,AdManager.fbNativeBannerId);
                                    AdManager.putStringPref(context,AdManager.fbNativeKey,AdManager.fbNativeId);
                                    AdManager.putStringPref(context,AdManager.fbInterstitial1Key,AdManager.fbInterstitial1Id);
                                    AdManager.putStringPref(context,AdManager.fbInterstitial2Key,AdManager.fbInterstitial2Id);
                                    AdManager.putStringPref(context,AdManager.fbInterstitial3Key,AdManager.fbInterstitial3Id);
                                    AdManager.putStringPref(context,AdManager.fbInterstitialRewardKey,AdManager.fbRewardId);
                                    AdManager.putStringPref(context,AdManager.appIdKey,AdManager.admobAppId);
                                    AdManager.putStringPref(context,AdManager.bannerKey,AdManager.admobBannerId);
                                    AdManager.putStringPref(context,AdManager.nativeKey,AdManager.admobNativeId);
                                    AdManager.putStringPref(context,AdManager.interstitial1Key,AdManager.admobInterstitial1Id);
                                    AdManager.putStringPref(context,AdManager.interstitial2Key,AdManager.admobInterstitial2Id);
                                    AdManager.putStringPref(context,AdManager.interstitial3Key,AdManager.admobInterstitial3Id);
                                    AdManager.putStringPref(context,AdManager.interstitialRewardKey,AdManager.admobRewardId);
                                    AdManager.putStringPref(context,AdManager.appnextBannerKey,AdManager.appnextBannerId);
                                    AdManager.putStringPref(context,AdManager.appnextNativeKey,AdManager.appnextNativeId);
                                    AdManager.putStringPref(context,AdManager.appnextInterstitial1Key,AdManager.appnextInterstitial1Id);
                                    AdManager.putStringPref(context,AdManager.appnextInterstitial2Key,AdManager.appnextInterstitial2Id);
                                    AdManager.putStringPref(context,AdManager.appnextInterstitial3Key,AdManager.appnextInterstitial3Id);
                                    AdManager.putStringPref(context,AdManager.appnextRewardKey,AdManager.appnextRewardId);

                                }else {
                                    AdManager.putBooleanPref(context,AdManager.padsStatusKey,false);
                                    AdManager.fbNativeBannerId = "";
                                    AdManager.fbNativeId = "";
                                    AdManager.fbInterstitial1Id = "";
                                    AdManager.fbInterstitial2Id = "";
                                    AdManager.fbInterstitial3Id = "";
                                    AdManager.fbRewardId = "";
                                    AdManager.admobAppId = "";
                                    AdManager.admobBannerId = "";
                                    AdManager.admobNativeId = "";
                                    AdManager.admobInterstitial1Id = "";
                                    AdManager.admobInterstitial2Id = "";
                                    AdManager.admobInterstitial3Id = "";
                                    AdManager.admobRewardId = "";
                                    AdManager.appnextBannerId = "";
                                    AdManager.appnextNativeId = "";
                                    AdManager.appnextInterstitial1Id = "";
                                    AdManager.appnextInterstitial2Id = "";
                                    AdManager.appnextInterstitial3Id = "";
                                    AdManager.appnextRewardId ="";


                                    AdManager.putStringPref(context,AdManager.fbNativeBannerKey,AdManager.fbNativeBannerId);
                                    AdManager.putStringPref(context,AdManager.fbNativeKey,AdManager.fbNativeId);
                                    AdManager.putStringPref(context,AdManager.fbInterstitial1Key,AdManager.fbInterstitial1Id);
                                    AdManager.putStringPref(context,AdManager.fbInterstitial2Key,AdManager.fbInterstitial2Id);
                                    AdManager.putStringPref(context,AdManager.fbInterstitial3Key,AdManager.fbInterstitial3Id);
                                    AdManager.putStringPref(context,AdManager.fbInterstitialRewardKey,AdManager.fbRewardId);
                                    AdManager.putStringPref(context,AdManager.appIdKey,AdManager.admobAppId);
                                    AdManager.putStringPref(context,AdManager.bannerKey,AdManager.admobBannerId);
                                    AdManager.putStringPref(context,AdManager.nativeKey,AdManager.admobNativeId);
                                    AdManager.putStringPref(context,AdManager.interstitial1Key,AdManager.admobInterstitial1Id);
                                    AdManager.putStringPref(context,AdManager.interstitial2Key,AdManager.admobInterstitial2Id);
                                    AdManager.putStringPref(context,AdManager.interstitial3Key,AdManager.admobInterstitial3Id);
                                    AdManager.putStringPref(context,AdManager.interstitialRewardKey,AdManager.admobRewardId);
                                    AdManager.putStringPref(context,AdManager.appnextBannerKey,AdManager.appnextBannerId);
                                    AdManager.putStringPref(context,AdManager.appnextNativeKey,AdManager.appnextNativeId);
                                    AdManager.putStringPref(context,AdManager.appnextInterstitial1Key,AdManager.appnextInterstitial1Id);
                                    AdManager.putStringPref(context,AdManager.appnextInterstitial2Key,AdManager.appnextInterstitial2Id);
                                    AdManager.putStringPref(context,AdManager.appnextInterstitial3Key,AdManager.appnextInterstitial3Id);
                                    AdManager.putStringPref(context,AdManager.appnextRewardKey,AdManager.appnextRewardId);
                                }
                                // getJSONArray throws when data is absent, which routes to the
                                // catch and a null callback; the ids and links set above stay in
                                // place.
                                final JSONArray array = response.getJSONArray("data");
                                if (array!=null){
                                    // The context is cast at delivery time. parseAds may still
                                    // hand null to the callback here if any element is malformed.
                                    listener = (ResultCallback) context;
                                    listener.onResult(parseAds(array),type);
                                }


                            } else {
                                listener = (ResultCallback) context;
                                listener.onResult(null,type);
                            }
                        }
                        else{
                            listener = (ResultCallback) context;
                            listener.onResult(null,type);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while storing or parsing ends here and is reported
                        // as a null result for this type.
                        e.printStackTrace();
                        listener = (ResultCallback) context;
                        listener.onResult(null,type);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures, timeouts and HTTP error statuses come through Volley's
                    // error listener and are reported the same way as a bad reply.
                    listener = (ResultCallback) context;
                    listener.onResult(null,type);
                }
            });

            // Only enqueues; the listeners above run later, after this method has already
            // returned.
            queue.add(request);

        } catch (Exception e) {
            // Covers failures while building or enqueueing the request. Unlike the other null
            // paths, the callback here fires synchronously, before this method returns.
            e.printStackTrace();
            listener = (ResultCallback) context;
            listener.onResult(null,type);
        }

        // This reload runs immediately after enqueueing, so it restores the ids saved by an
        // earlier reply. The current reply, when it arrives, overwrites these fields again. It
        // also runs after the synchronous failure path above.
        AdManager.fbNativeBannerId = AdManager.getStringPref(context,AdManager.fbNativeBannerKey);
        AdManager.fbNativeId = AdManager.getStringPref(context,AdManager.fbNativeKey);
        AdManager.fbInterstitial1Id = AdManager.getStringPref(context,AdManager.fbInterstitial1Key);
        AdManager.fbInterstitial2Id = AdManager.getStringPref(context,AdManager.fbInterstitial2Key);
        AdManager.fbInterstitial3Id = AdManager.getStringPref(context,AdManager.fbInterstitial3Key);
        AdManager.fbRewardId = AdManager.getStringPref(context,AdManager.fbInterstitialRewardKey);
        AdManager.admobAppId = AdManager.getStringPref(context,AdManager.appIdKey);
        AdManager.admobBannerId= AdManager.getStringPref(context,AdManager.bannerKey);
        AdManager.admobNativeId = AdManager.getStringPref(context,AdManager.nativeKey);
        AdManager.admobInterstitial1Id = AdManager.getStringPref(context,AdManager.interstitial1Key);
        AdManager.admobInterstitial2Id = AdManager.getStringPref(context,AdManager.interstitial2Key);
        AdManager.admobInterstitial3Id = AdManager.getStringPref(context,AdManager.interstitial3Key);
        AdManager.admobRewardId = AdManager.getStringPref(context,AdManager.interstitialRewardKey);
        AdManager.appnextBannerId = AdManager.getStringPref(context,AdManager.appnextBannerKey);
        AdManager.appnextNativeId = AdManager.getStringPref(context,AdManager.appnextNativeKey);
        AdManager.appnextInterstitial1Id = AdManager.getStringPref(context,AdManager.appnextInterstitial1Key);
        AdManager.appnextInterstitial2Id = AdManager.getStringPref(context,AdManager.appnextInterstitial2Key);
        AdManager.appnextInterstitial3Id = AdManager.getStringPref(context,AdManager.appnextInterstitial3Key);
        AdManager.appnextRewardId = AdManager.getStringPref(context,AdManager.appnextRewardKey);


    }
}
