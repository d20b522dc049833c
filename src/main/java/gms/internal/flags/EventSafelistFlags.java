/*
 * Exposes the boolean flag measurement.collection.event_safelist. It is created once at class load
 * under the measurement package's flag URI, defaults to false, and each query reads its current
 * value.
 */
package gms.internal.flags;

public final class EventSafelistFlags implements EventSafelistFlagSource {
    private static final FlagValue<Boolean> eventSafelist;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        eventSafelist = factory.createBoolean("measurement.collection.event_safelist", false);
    }

    @Override
    public final boolean isEventSafelistEnabled() {
        return eventSafelist.get();
    }
}
