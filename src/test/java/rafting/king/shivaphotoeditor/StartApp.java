package rafting.king.shivaphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import appserver.AppServer;
import config.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does, with the server replacement and its example data: resolves the
 * manifest's launcher activity, runs it through create, start and resume, lets it fetch the splash
 * list, and saves the window as target/start-screen.png. Not part of the test
 * suite (the name does not end in Test); run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 takes a free port. The data folder is resolved against the working directory.
        AppServer server = AppServer.start(0, new File("stubs/server/data"));
        // Set before the activity is built, so the screen's requests go to this server.
        System.setProperty("app.server.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The system's connectivity broadcast is sticky: a screen that registers for it gets it.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // The first launcher match is used. With none declared, get(0) throws
        // IndexOutOfBoundsException.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Sleeping gives the HTTP reply time to arrive, and idle runs what it posted to the main
        // looper. The wait ends once the list is filled, or after 100 × 50 ms = 5 s, and the
        // window is saved either way.
        for (int i = 0; i < 100 && AppConfig.appList.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // Without a layout pass the decor is 0 × 0, and createBitmap throws on a zero size. So it
        // is laid out as a 1080 × 1920 screen.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        }
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // Relative to the working directory. The target folder must exist, or FileOutputStream
        // throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + cls.getName() + " with " + server.baseUrl() + "; splash list: "
                + AppConfig.appList.size() + " apps; window saved to " + png.getAbsolutePath());
        server.stop();
    }
}
