/*
 * Static access point for the admob-app-id fetch flag. A shared instance holds one
 * FetchConfigFlags object, wrapped by ValueSuppliers.ofInstance and then ValueSuppliers.memoize.
 * isEnabled fetches that source through get and asks it for the flag.
 */
package gms.internal.flags;

public final class FetchConfigFlagsProvider implements ValueSupplier {
    private static FetchConfigFlagsProvider instance = new FetchConfigFlagsProvider();
    private final ValueSupplier<FetchConfigFlagSource> provider;

    public FetchConfigFlagsProvider() {
        this(ValueSuppliers.ofInstance(new FetchConfigFlags()));
    }

    private FetchConfigFlagsProvider(ValueSupplier<FetchConfigFlagSource> parent) {
        this.provider = ValueSuppliers.memoize(parent);
    }

    public static boolean isEnabled() {
        return ((FetchConfigFlagSource) instance.get()).fetchConfigWithAdmobAppId();
    }

    @Override
    public final Object get() {
        return (FetchConfigFlagSource) this.provider.get();
    }
}
