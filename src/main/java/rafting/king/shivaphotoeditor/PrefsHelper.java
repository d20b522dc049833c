/*
 * Gives app-wide access to one private SharedPreferences file named after the app, through a
 * lazily created singleton. Unlike putString, getString checks the stored context and returns an
 * empty string when it is null.
 */
package rafting.king.shivaphotoeditor;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static PrefsHelper instance;
    private static Context context;

    public static String appName;

    public static PrefsHelper getInstance(Context con) {
        // Every call replaces the shared context and file name, so all holders of the instance use
        // the most recent caller's context.
        context = con;
        appName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public String getString(String key) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            // A key that was never written reads as an empty string.
            return preferences.getString(key, "");
        }
        return "";
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit blocks until the write is done.
        editor.commit();
    }


}
