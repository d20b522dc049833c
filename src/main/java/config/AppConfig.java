package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Typeface;

import java.util.ArrayList;

import rafting.king.shivaphotoeditor.AdItem;
import rafting.king.shivaphotoeditor.AdManager;
import rafting.king.shivaphotoeditor.TypefaceCache;

/**
 * Values shared by the screens: the server's links and app lists, the folder pictures are saved
 * in, and small helpers for preferences, the network state and the app font.
 */
public class AppConfig {
    /** The font that labels and titles are drawn in, one of the asset fonts. */
    private static final String APP_FONT = "font1.ttf";

    /**
     * These start empty.
     */
    public static String acLink = "";
    public static String privacyLink = "";
    /** The splash list (type 0) and the lists shown on the home and exit screens; empty until fetched. */
    public static ArrayList<AdItem> appList = new ArrayList<>();
    public static ArrayList<AdItem> secondaryAppList = new ArrayList<>();
    public static ArrayList<AdItem> adList = new ArrayList<>();
    /** Paths of the pictures saved while the app runs. */
    public static ArrayList<String> savedImages = new ArrayList<>();
    /**
     * Pictures/<app_name>, the folder that rkMyCreationActivity lists; set when the application
     * starts (AppStarting.onCreate), since the folder's name is a resource.
     */
    public static String saveDir;

    /**
     * Writes a boolean to the preferences file named after app_name, through AdManager.putBooleanPref.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        // Only a delegation, so the key lands in the same preferences file AdManager reads.
        AdManager.putBooleanPref(context, key, value);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as unavailable below.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting does not count; it must be connected.
        return info != null && info.isConnected();
    }

    /**
     * The app font, loaded once through TypefaceCache.
     */
    public static Typeface getTypeface(Context context) {
        // Every call goes through TypefaceCache with the same asset name, so callers need not hold
        // the result.
        return TypefaceCache.loadTypeface(context.getAssets(), APP_FONT);
    }
}
