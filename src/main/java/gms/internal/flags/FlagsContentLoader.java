package gms.internal.flags;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the name/value rows the phenotype provider holds for one Uri and keeps them until the provider
 * reports a change (through a FlagsContentObserver) or FlagValue.invalidateCache() is called.
 */
final class FlagsContentLoader {
    /**
     * Keyed by Uri, at most one loader per Uri. Guarded by the class lock.
     */
    private static final Map<Uri, FlagsContentLoader> loaders = new HashMap<>();

    private final ContentResolver resolver;
    private final Uri uri;
    private final FlagsContentObserver observer;
    private volatile Map<String, String> rows;

    private FlagsContentLoader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
        this.observer = new FlagsContentObserver(this, null);
        // Observes this Uri only, not its descendants.
        resolver.registerContentObserver(uri, false, observer);
    }

    /** The loader of the Uri on the given resolver; one made for another resolver is replaced. */
    static synchronized FlagsContentLoader forUri(ContentResolver resolver, Uri uri) {
        FlagsContentLoader loader = loaders.get(uri);
        // A loader made for another resolver is replaced, and its observer unregistered so it
        // stops reporting.
        if (loader == null || loader.resolver != resolver) {
            if (loader != null) {
                loader.resolver.unregisterContentObserver(loader.observer);
            }
            loader = new FlagsContentLoader(resolver, uri);
            loaders.put(uri, loader);
        }
        return loader;
    }

    /** Drops the rows of every loader, after any load in progress, so that load's rows go too. */
    static synchronized void invalidateAll() {
        for (FlagsContentLoader loader : loaders.values()) {
            // Taking the loader's lock waits for a getValue() load in progress, so its rows are
            // dropped too.
            synchronized (loader) {
                loader.rows = null;
            }
        }
    }

    /** The provider's value for the flag name, or null when it holds none. */
    String getValue(String name) {
        // Double-checked: the volatile read skips the lock once rows are loaded, and the second
        // read stops two threads from both querying.
        Map<String, String> current = rows;
        if (current == null) {
            synchronized (this) {
                current = rows;
                if (current == null) {
                    current = load();
                    rows = current;
                }
            }
        }
        return current.get(name);
    }

    /** Queries the provider: the first column of each row is the flag name, the second its value. */
    private Map<String, String> load() {
        // A null cursor gives an empty map. It is kept, so the provider is not queried again until
        // invalidation.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, String> result = new HashMap<>();
            while (cursor.moveToNext()) {
                // When a name appears twice, the later row wins.
                result.put(cursor.getString(0), cursor.getString(1));
            }
            return result;
        } finally {
            // Closed even when reading a row throws.
            cursor.close();
        }
    }
}
