package gms.internal.flags;

/** A measurement feature's switch with its debug and logging switches. */
public interface TripleFlagSource {
    boolean isEnabled();

    boolean isDebugEnabled();

    boolean isLoggingEnabled();
}
