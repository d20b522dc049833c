package gms.internal.flags;

import android.content.Context;
import android.net.Uri;

import rafting.king.shivaphotoeditor.AppStarting;

/**
 * A named flag with a default. get() gives the phenotype provider's override when the provider is there,
 * and keeps it until invalidateCache() (called when the provider's flags change).
 */
abstract class FlagValue<T> {
    /** Raised by invalidateCache(); a value read under an older generation is read again. */
    private static volatile int generation;

    private final Uri uri;
    private final String name;
    private final T defaultValue;
    private volatile T cachedValue;
    /**
     * Starts at -1 so the first get() reads, since the generation starts at 0.
     */
    private volatile int cachedGeneration = -1;

    FlagValue(Uri uri, String name, T defaultValue) {
        this.uri = uri;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The value of a raw override, or null when it can't be read as this flag's type. */
    abstract T parse(String raw);

    /** The provider's override, or the default when there is no context, provider or readable override. */
    public T get() {
        // The generation is read before the provider, so an invalidation during the read leaves
        // the value stored under the older generation, and it is read again.
        int current = generation;
        if (cachedGeneration == current) {
            return cachedValue;
        }
        Context context = AppStarting.getInstance();
        // Nothing is cached here, so a later call tries again once the application exists.
        if (context == null) {
            return defaultValue;
        }
        T value = null;
        if (PhenotypeAuthority.isPhenotypeAvailable(context, uri)) {
            String raw = FlagsContentLoader.forUri(context.getContentResolver(), uri).getValue(name);
            // An unreadable override is treated like no override.
            value = raw == null ? null : parse(raw);
        }
        if (value == null) {
            value = defaultValue;
        }
        synchronized (this) {
            // A read that began before a later one's generation must not replace its value.
            if (cachedGeneration < current) {
                cachedValue = value;
                cachedGeneration = current;
            }
        }
        // The value read is returned even when a newer read's value was kept instead.
        return value;
    }

    /**
     * Drops the loaders' rows, then every flag's cached value, so no flag caches old rows under the
     * new generation.
     */
    static void invalidateCache() {
        FlagsContentLoader.invalidateAll();
        generation++;
    }
}
