package gms.internal.flags;

/** Makes the suppliers the flag providers hold. */
final class ValueSuppliers {
    private ValueSuppliers() {
    }

    /** A supplier that always gives the same instance. */
    static <T> ValueSupplier<T> ofInstance(final T instance) {
        return new ValueSupplier<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }

    /** A supplier that asks the given one once, on first use, and keeps its answer. */
    static <T> ValueSupplier<T> memoize(final ValueSupplier<T> supplier) {
        return new ValueSupplier<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = supplier.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
