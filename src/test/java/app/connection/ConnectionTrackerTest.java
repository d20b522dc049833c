package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    /**
     * Robolectric's application for this test. shadowOf(app) records the service connections that
     * bind actually made.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** bind refuses a service whose package is stopped, and binds one whose package runs. */
    @Test
    public void bindRefusesStoppedPackageAndBindsOtherwise() {
        // FLAG_STOPPED marks this package as stopped. The second package gets no flags, so it
        // counts as running.
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.running", 0);
        // The connection does nothing, because the test checks only whether a binding was
        // recorded.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        ConnectionTracker tracker = ConnectionTracker.getInstance();

        assertFalse(tracker.bind(app, service("com.example.stopped"), connection, Context.BIND_AUTO_CREATE));
        // A refused bind must not reach the context, so no connection is recorded.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertTrue(tracker.bind(app, service("com.example.running"), connection, Context.BIND_AUTO_CREATE));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The flags are or-ed into a new ApplicationInfo's flags, so passing 0 leaves the package
        // running.
        info.applicationInfo.flags |= flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static Intent service(String packageName) {
        return new Intent().setComponent(new ComponentName(packageName, packageName + ".Service"));
    }
}
