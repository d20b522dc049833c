/*
 * Static access point for a single flag. A shared instance wraps one SingleFlagSourceImpl with
 * ValueSuppliers.ofInstance and memoize. isEnabled fetches that source through get and asks it.
 */
package gms.internal.flags;

public final class SingleFlagsProvider implements ValueSupplier {
    private static SingleFlagsProvider instance = new SingleFlagsProvider();
    private final ValueSupplier<SingleFlagSource> provider;

    public SingleFlagsProvider() {
        this(ValueSuppliers.ofInstance(new SingleFlagSourceImpl()));
    }

    private SingleFlagsProvider(ValueSupplier<SingleFlagSource> supplier) {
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
