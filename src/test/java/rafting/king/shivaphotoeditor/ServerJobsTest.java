/*
 * Runs the app's server-backed jobs against an AppServer started on a free port, serving JSON
 * replies that each test writes under a temporary data directory. Its base URL is passed through
 * the system property app.server.url. A test writes splash/67.json or exit/67.json and then sends
 * the connectivity-change broadcast so a screen fetches the reply. It then runs the main looper in
 * await until the list, the saved ad ids or the server's token posts reach the expected state.
 * Static AppConfig lists are reset before each test. Within a test, shared preferences persist
 * between activities, which lets the offline steps see what an earlier fetch stored.
 */
package rafting.king.shivaphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;
import com.bumptech.glide.Glide;
import config.AppConfig;
import rafting.king.shivaphotoeditor.rk_UI.rkEndScreen;
import rafting.king.shivaphotoeditor.rk_UI.rkMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that talk to the app's server, run against the server replacement on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Sending this broadcast makes the home and exit screens fetch again, so each new reply is
     * picked up without rebuilding the screen.
     */
    private static final String CONNECTIVITY = "android.net.conn.CONNECTIVITY_CHANGE";
    /** The reply's ad id keys, in the order of the preference keys in adKeys(). */
    private static final String[] IDS = {"fb", "fn", "fi1", "fi2", "fi3", "fr", "gpi", "gb", "gn", "gi1", "gi2", "gi3",
            "gr", "anb", "ann", "ani1", "ani2", "ani3", "anr"};

    private Context app;
    private File data;
    private AppServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The lists are static, so entries from an earlier test would otherwise still be present.
        AppConfig.appList = new ArrayList<>();
        AppConfig.secondaryAppList = new ArrayList<>();
        AppConfig.adList = new ArrayList<>();
        data = Files.createTempDirectory("appserver").toFile();
        File icons = new File(data, "icons");
        icons.mkdir();
        // An 8x8 solid red PNG saved as icons/a.png; each app entry's icon points at it, and isRed
        // checks its first pixel.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(icons, "a.png"))) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Port 0 lets the system pick a free port; baseUrl carries the port actually chosen.
        server = AppServer.start(0, data);
        System.setProperty("app.server.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.stop();
        Glide.tearDown();
    }

    @Test
    public void homeShowsFetchedAppsOpensTheirLinksAndShowsTheCachedListOffline() throws Exception {
        write("splash/67.json", "\"status\":true,\"adsstatus\":false", app("Notes"), app("Weather"));
        rkMainActivity home = Robolectric.buildActivity(rkMainActivity.class).setup().get();
        home.sendBroadcast(new Intent(CONNECTIVITY));
        RecyclerView list = home.findViewById(R.id.rv_splash);
        // Waits until both rows are laid out and both icons have loaded as red bitmaps, not
        // placeholders.
        await(() -> list.getChildCount() == 2 && isRed(icon(list, 0)) && isRed(icon(list, 1)));
        View weather = row(list, "Weather");
        weather.findViewById(R.id.getapk).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The install button opens the entry's application_link as an ACTION_VIEW URI.
        assertEquals("market://details?id=example.Weather", view.getDataString());

        // With no network, the new reply listing Puzzle is not shown; the new screen shows the
        // Notes and Weather list stored by the earlier fetch.
        offline();
        write("splash/67.json", "\"status\":true,\"adsstatus\":false", app("Puzzle"));
        rkMainActivity offline = Robolectric.buildActivity(rkMainActivity.class).setup().get();
        offline.sendBroadcast(new Intent(CONNECTIVITY));
        RecyclerView cached = offline.findViewById(R.id.rv_splash);
        await(() -> cached.getChildCount() == 2);
        assertTrue(row(cached, "Notes") != null && row(cached, "Weather") != null);
    }

    @Test
    public void homeShowsNoAppsOnStatusFalseOrForAMalformedEntry() throws Exception {
        write("splash/67.json", "\"status\":true,\"adsstatus\":false", app("Notes"), app("Weather"));
        rkMainActivity home = Robolectric.buildActivity(rkMainActivity.class).setup().get();
        home.sendBroadcast(new Intent(CONNECTIVITY));
        RecyclerView list = home.findViewById(R.id.rv_splash);
        await(() -> list.getChildCount() == 2);

        write("splash/67.json", "\"status\":false", app("Puzzle"));
        home.sendBroadcast(new Intent(CONNECTIVITY));
        await(() -> list.getAdapter().getItemCount() == 0);
        // A status of false empties the list and hides the more-apps heading.
        assertEquals(View.GONE, home.findViewById(R.id.rlmoreappshead).getVisibility());

        write("splash/67.json", "\"status\":true,\"adsstatus\":false", app("Puzzle"));
        home.sendBroadcast(new Intent(CONNECTIVITY));
        await(() -> list.getAdapter().getItemCount() == 1);
        // One entry with only application_name makes the whole list empty, not just that entry's
        // row.
        write("splash/67.json", "\"status\":true,\"adsstatus\":false", app("Puzzle"), "{\"application_name\":\"Broken\"}");
        home.sendBroadcast(new Intent(CONNECTIVITY));
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, home.findViewById(R.id.rlmoreappshead).getVisibility());

        offline();
        rkMainActivity again = Robolectric.buildActivity(rkMainActivity.class).setup().get();
        again.sendBroadcast(new Intent(CONNECTIVITY));
        // An unchanged state cannot be awaited, so the looper runs for a fixed 300 ms before the
        // offline list is checked.
        idle(300);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_splash)).getAdapter().getItemCount());
    }

    @Test
    public void exitPromptShowsTheExitListInItsGridAndNoAppsForAMalformedEntry() throws Exception {
        write("exit/67.json", "\"status\":true,\"adsstatus\":false", app("Notes"), app("Weather"), app("Puzzle"));
        rkEndScreen end = Robolectric.buildActivity(rkEndScreen.class).setup().get();
        end.sendBroadcast(new Intent(CONNECTIVITY));
        RecyclerView grid = end.findViewById(R.id.rvApplist);
        // The exit screen's grid shows all three entries.
        await(() -> grid.getChildCount() == 3);
        assertTrue(row(grid, "Notes") != null && row(grid, "Weather") != null && row(grid, "Puzzle") != null);

        write("exit/67.json", "\"status\":true,\"adsstatus\":false", "{\"application_name\":\"Broken\"}");
        end.sendBroadcast(new Intent(CONNECTIVITY));
        await(() -> grid.getAdapter().getItemCount() == 0);
        offline();
        end.sendBroadcast(new Intent(CONNECTIVITY));
        idle(300);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void adIdsAreSavedUnderTheirKeysAndClearedWhenAdsAreOff() throws Exception {
        // Builds a head such as "status":true,"adsstatus":true,"fb":"id-fb",… with one pair for
        // each of the 19 keys in IDS.
        StringBuilder ids = new StringBuilder("\"status\":true,\"adsstatus\":true");
        for (String id : IDS) {
            ids.append(",\"").append(id).append("\":\"id-").append(id).append('"');
        }
        write("exit/67.json", ids.toString(), app("Notes"));
        rkEndScreen end = Robolectric.buildActivity(rkEndScreen.class).setup().get();
        end.sendBroadcast(new Intent(CONNECTIVITY));
        String[] keys = adKeys();
        // The first key is waited for, then each preference key i is checked against "id-" plus
        // IDS[i].
        await(() -> AdManager.getStringPref(app, keys[0]).equals("id-fb"));
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], "id-" + IDS[i], AdManager.getStringPref(app, keys[i]));
        }

        write("exit/67.json", "\"status\":true,\"adsstatus\":false", app("Notes"));
        end.sendBroadcast(new Intent(CONNECTIVITY));
        // With adsstatus false, every saved id is reset to the empty string.
        await(() -> AdManager.getStringPref(app, keys[0]).isEmpty());
        for (String key : keys) {
            assertEquals(key, "", AdManager.getStringPref(app, key));
        }
    }

    @Test
    public void firstStartPostsTheTokenOnceAndSetsTheTokenFlag() throws Exception {
        Robolectric.buildActivity(rkMainActivity.class).setup();
        // The first home start sets "gm" to "1" synchronously, in the preferences named after the
        // package.
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        await(() -> tokenFlag());
        // A second home start posts no token: after 300 ms the server still holds a single post.
        Robolectric.buildActivity(rkMainActivity.class).setup();
        idle(300);
        assertEquals(1, server.tokenPosts().size());
        Map<String, String> post = server.tokenPosts().get(0);
        // The post carries app_id "67" and, as device_token, the app_name string.
        assertEquals("67", post.get("app_id"));
        assertEquals(app.getString(R.string.app_name), post.get("device_token"));

        // The home screen answers a token broadcast by sending a token that is still unsent.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("gm", "0").commit();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("token_for_server_successful"));
        await(() -> server.tokenPosts().size() == 2);
        // The task posts the token it is given.
        new SendAppToken(app).execute("device-token-1");
        await(() -> server.tokenPosts().size() == 3);
        assertEquals("device-token-1", server.tokenPosts().get(2).get("device_token"));
    }

    private void offline() {
        // With no active network the screens act as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The flag as AppConfig.putBoolean keeps it, in the preferences named after app_name. */
    private boolean tokenFlag() {
        return app.getSharedPreferences(app.getString(R.string.app_name), 0).getBoolean("token", false);
    }

    /**
     * Same order as IDS, so adKeys()[i] is the preference under which the reply's IDS[i] value is
     * saved.
     */
    private static String[] adKeys() {
        return new String[]{AdManager.fbNativeBannerKey, AdManager.fbNativeKey, AdManager.fbInterstitial1Key,
                AdManager.fbInterstitial2Key, AdManager.fbInterstitial3Key, AdManager.fbInterstitialRewardKey,
                AdManager.appIdKey, AdManager.bannerKey, AdManager.nativeKey, AdManager.interstitial1Key,
                AdManager.interstitial2Key, AdManager.interstitial3Key, AdManager.interstitialRewardKey,
                AdManager.appnextBannerKey, AdManager.appnextNativeKey, AdManager.appnextInterstitial1Key,
                AdManager.appnextInterstitial2Key, AdManager.appnextInterstitial3Key, AdManager.appnextRewardKey};
    }

    private static String app(String name) {
        // One app entry; its icon_link names icons/a.png behind a {base} prefix, which is the red
        // icon written in setUp.
        return "{\"application_name\":\"" + name + "\",\"text\":\"t\",\"application_link\":\"market://details?id=example."
                + name + "\",\"icon_link\":\"{base}icons/a.png\"}";
    }

    private void write(String file, String head, String... apps) throws IOException {
        // Wraps head, fixed privacy_link and ac_link, and the entries joined into data. For
        // example, write("exit/67.json", "\"status\":false") gives
        // {"status":false,"privacy_link":"p","ac_link":"a","data":[]}.
        String json = "{" + head + ",\"privacy_link\":\"p\",\"ac_link\":\"a\",\"data\":[" + String.join(",", apps) + "]}";
        File list = new File(data, file);
        // Creates the splash or exit directory on first write.
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), json.getBytes("UTF-8"));
    }

    private static View row(RecyclerView list, String name) {
        // Only children currently laid out are searched; the result is null when no row shows that
        // name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.appname)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Drawable icon(RecyclerView list, int i) {
        return ((ImageView) list.getChildAt(i).findViewById(R.id.applogo)).getDrawable();
    }

    private static boolean isRed(Drawable d) {
        // Anything but a BitmapDrawable whose first pixel is exactly red counts as not loaded.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == Color.RED;
    }

    /** Runs the main looper, where Volley and Glide deliver from their threads, until done or 10 s pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // Unlike await, this always runs the full time; it is used where the expected state is
        // that nothing changes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
