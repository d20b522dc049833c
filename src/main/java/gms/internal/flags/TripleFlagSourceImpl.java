/*
 * Exposes three boolean flags from the same measurement Uri, each defaulting to false. Each is
 * read on its own, so the debug and logging flags do not depend on enabled. One factory builds all
 * three at class initialization, and every instance shares them.
 */
package gms.internal.flags;

/** Reads the three measurement flags of TripleFlagSource from the phenotype provider. */
final class TripleFlagSourceImpl implements TripleFlagSource {
    private static final FlagValue<Boolean> enabled;
    private static final FlagValue<Boolean> debugEnabled;
    private static final FlagValue<Boolean> loggingEnabled;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        enabled = factory.createBoolean("measurement.triple_flag.enabled", false);
        debugEnabled = factory.createBoolean("measurement.triple_flag.debug_enabled", false);
        loggingEnabled = factory.createBoolean("measurement.triple_flag.logging_enabled", false);
    }

    @Override
    public final boolean isEnabled() {
        return enabled.get();
    }

    @Override
    public final boolean isDebugEnabled() {
        return debugEnabled.get();
    }

    @Override
    public final boolean isLoggingEnabled() {
        return loggingEnabled.get();
    }
}
