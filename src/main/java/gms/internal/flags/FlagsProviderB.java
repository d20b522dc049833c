package gms.internal.flags;

public final class FlagsProviderB implements ValueSupplier {
    private static FlagsProviderB instance = new FlagsProviderB();
    private final ValueSupplier<FetchConfigFlagSource> provider;

    public FlagsProviderB() {
        this(ValueSuppliers.ofInstance(new FetchConfigFlags()));
    }

    private FlagsProviderB(ValueSupplier<FetchConfigFlagSource> parent) {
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
