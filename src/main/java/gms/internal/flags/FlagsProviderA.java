package gms.internal.flags;

public final class FlagsProviderA implements ValueSupplier {
    private static FlagsProviderA instance = new FlagsProviderA();
    private final ValueSupplier<SingleFlagSource> provider;

    public FlagsProviderA() {
        this(ValueSuppliers.ofInstance(new SingleFlagSourceImpl()));
    }

    private FlagsProviderA(ValueSupplier<SingleFlagSource> supplier) {
        this.provider = ValueSuppliers.memoize(supplier);
    }

    public static boolean isEnabled() {
        return ((SingleFlagSource) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (SingleFlagSource) this.provider.get();
    }
}
