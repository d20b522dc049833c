/*
 * Checks that the flag classes fall back to their coded defaults when no phenotype provider
 * exists, and that they read values from one once it is installed. The static rows map is the
 * state the test and the provider share. Robolectric creates the provider itself, so the test
 * fills rows and every query returns them. setUp resets PhenotypeAuthority's cached availability
 * and FlagValue's cache, so each test starts with no provider known and no cached values.
 * installProvider must run before the first flag read, so that the availability check sees the
 * system package and its provider.
 */
package gms.internal.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    /**
     * Used both as the authority in the installed package's ProviderInfo and as the authority the
     * provider instance is bound to, so lookups and queries meet the same provider.
     */
    private static final String AUTHORITY = "com.google.android.gms.phenotype";
    /**
     * Static because Robolectric instantiates PhenotypeProvider itself and the test cannot hand it
     * data; setUp clears it so one test's rows never reach the next.
     */
    private static final Map<String, String> rows = new HashMap<>();

    /** The phenotype provider: serves the rows above as name/value pairs. */
    public static class PhenotypeProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Uri, projection, selection and args are all ignored, so every query returns every
            // row as a key/value pair, whichever flag or package is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            for (Map.Entry<String, String> row : rows.entrySet()) {
                cursor.addRow(new Object[] {row.getKey(), row.getValue()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this reset, a provider found available in an earlier test would still count as
        // available here, and the no-provider defaults could not be checked.
        ReflectionHelpers.setStaticField(PhenotypeAuthority.class, "cachedAvailability", OptionalValue.absent());
        // Drops flag values cached by earlier tests, so each read in this test goes back to the
        // provider or to the default.
        FlagValue.invalidateCache();
        rows.clear();
    }

    /** Installs a system package that holds the phenotype provider. */
    private void installProvider() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The holding package is marked as a system application.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = info.packageName;
        provider.name = PhenotypeProvider.class.getName();
        provider.applicationInfo = info.applicationInfo;
        info.providers = new ProviderInfo[] {provider};
        // Registering the package makes the provider visible through the PackageManager;
        // setupContentProvider then creates the instance and binds it to the authority so
        // ContentResolver queries reach it. Both steps are needed.
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(PhenotypeProvider.class, AUTHORITY);
    }

    @Test
    public void flagsGiveDefaultsWithoutProvider() {
        // With no provider, each flag yields its coded default: false, true, false, false, then
        // -2, -3.0 and "---".
        assertFalse(SingleFlagsProvider.isEnabled());
        assertTrue(FetchConfigFlagsProvider.isEnabled());
        assertFalse(TripleFlagsProvider.isLoggingEnabled());
        assertFalse(new EventSafelistFlags().isEventSafelistEnabled());
        TestFlags flags = new TestFlags();
        assertEquals(-2L, flags.getIntFlag());
        assertEquals(-3.0d, flags.getDoubleFlag(), 0d);
        assertEquals("---", flags.getStringFlag());
    }

    @Test
    public void providerOverridesDefaultsUntilItReportsAChange() {
        installProvider();
        rows.put("measurement.fetch_config_with_admob_app_id", "false");
        rows.put("measurement.test.long_flag", "42");
        rows.put("measurement.test.double_flag", "not a number");
        TestFlags flags = new TestFlags();
        assertFalse(FetchConfigFlagsProvider.isEnabled());
        assertEquals(42L, flags.getLongFlag());
        assertEquals(-3.0d, flags.getDoubleFlag(), 0d);

        // The row changes to 7, but the cached 42 is still returned until a change is reported on
        // the measurement package's flag URI.
        rows.put("measurement.test.long_flag", "7");
        assertEquals(42L, flags.getLongFlag());
        app.getContentResolver().notifyChange(FlagUris.forPackage("com.google.android.gms.measurement"), null);
        assertEquals(7L, flags.getLongFlag());
    }

    @Test
    public void phenotypeAuthorityRefusesAnotherAuthority() {
        // Availability is only answered for the phenotype authority; any other authority raises
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> PhenotypeAuthority.isPhenotypeAvailable(app, Uri.parse("content://other.authority/flags")));
    }
}
