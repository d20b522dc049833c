package gms.internal.flags;

/** Whether the measurement event safelist is on. */
public interface EventSafelistFlagSource {
    /**
     * True when the event safelist is on.
     */
    boolean isEventSafelistEnabled();
}
