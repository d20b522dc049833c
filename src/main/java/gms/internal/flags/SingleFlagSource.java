package gms.internal.flags;

/** One on/off measurement flag. */
public interface SingleFlagSource {
    /**
     * True when the single measurement flag is on.
     */
    boolean isEnabled();
}
