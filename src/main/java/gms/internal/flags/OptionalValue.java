package gms.internal.flags;

/** A value that may be absent. */
final class OptionalValue<T> {
    /**
     * Absence is stored as a null value, which is why of() refuses null.
     */
    private static final OptionalValue<Object> ABSENT = new OptionalValue<Object>(null);

    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    /** The absent value. */
    @SuppressWarnings("unchecked")
    static <T> OptionalValue<T> absent() {
        // The unchecked cast cannot fail at use, because ABSENT holds no value of any type.
        return (OptionalValue<T>) ABSENT;
    }

    /** A present value; it must not be null. */
    static <T> OptionalValue<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new OptionalValue<T>(value);
    }

    boolean isPresent() {
        return value != null;
    }

    /** The value; throws IllegalStateException when it is absent. */
    T get() {
        // Check isPresent() first to avoid the exception.
        if (value == null) {
            throw new IllegalStateException("Value is absent");
        }
        return value;
    }
}
