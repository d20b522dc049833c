/*
 * Static access point for three flag checks. A shared instance wraps one TripleFlagSourceImpl with
 * ValueSuppliers.ofInstance and memoize. isEnabled, isDebugEnabled and isLoggingEnabled each fetch
 * that source through get and ask it one question.
 */
package gms.internal.flags;

public final class TripleFlagsProvider implements ValueSupplier {
    private static TripleFlagsProvider instance = new TripleFlagsProvider();
    private final ValueSupplier<TripleFlagSource> provider;

    public TripleFlagsProvider() {
        this(ValueSuppliers.ofInstance(new TripleFlagSourceImpl()));
    }

    private TripleFlagsProvider(ValueSupplier<TripleFlagSource> parent) {
        this.provider = ValueSuppliers.memoize(parent);
    }

    public static boolean isEnabled() {
        return ((TripleFlagSource) instance.get()).isEnabled();
    }

    public static boolean isDebugEnabled() {
        return ((TripleFlagSource) instance.get()).isDebugEnabled();
    }

    public static boolean isLoggingEnabled() {
        return ((TripleFlagSource) instance.get()).isLoggingEnabled();
    }

    @Override
    public final Object get() {
        return (TripleFlagSource) this.provider.get();
    }
}
