package rafting.king.shivaphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The ids are static: the tests after these start with none. */
    @After
    public void clearIds() {
        // Empty is what the tests use for a slot with no id.
        AdManager.fbInterstitial1Id = AdManager.appnextInterstitial1Id = AdManager.admobInterstitial1Id = "";
        AdManager.admobBannerId = "";
    }

    /**
     * With all three slot-1 ids set, Facebook is asked first and on its failure Appnext; Appnext's
     * failure ends the chain, so AdMob is never asked.
     */
    @Test
    public void firstInterstitialChainFallsBackInItsOrder() {
        AdManager.fbInterstitial1Id = "fb1";
        AdManager.appnextInterstitial1Id = "an1";
        AdManager.admobInterstitial1Id = "g1";
        // Cleared so that only log lines from this chain are checked.
        ShadowLog.clear();

        AdManager.loadFirstInterstitialChain(context);
        // Load callbacks run on the main looper. Idling lets the whole chain finish before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> failures = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only failure lines are kept, in the order they were logged.
            if (item.msg.contains("failed to load") || item.msg.contains("wasn't loaded")) {
                failures.add(item.tag + ": " + item.msg);
            }
        }
        assertEquals(List.of("FB Ad TAG: Interstitial ad failed to load: No Fill",
                "Tag AN: Interstitial ad failed to load: No Ads"), failures);
    }

    /** With only an AdMob banner id, the full-size slot puts an AdMob banner in the container. */
    @Test
    public void bannerSlotWithOnlyAdmobBannerAddsAdView() {
        // With the native ids empty, the banner id is the only one this slot can use.
        AdManager.fbNativeId = "";
        AdManager.admobNativeId = "";
        AdManager.admobBannerId = "banner";
        LinearLayout container = new LinearLayout(context);

        // No looper idling is needed: the view is already in the container when the call returns.
        AdManager.loadBannerAd(context, container);

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
