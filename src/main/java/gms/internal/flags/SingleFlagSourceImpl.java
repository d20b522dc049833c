/*
 * Reads one boolean measurement flag from the measurement package's phenotype Uri, defaulting to
 * false. The FlagValue is built once at class initialization and shared by every instance.
 */
package gms.internal.flags;

/** Reads the single measurement flag from the phenotype provider. */
final class SingleFlagSourceImpl implements SingleFlagSource {
    private static final FlagValue<Boolean> enabled;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        enabled = factory.createBoolean("measurement.single_flag.enabled", false);
    }

    @Override
    public final boolean isEnabled() {
        return enabled.get();
    }
}
