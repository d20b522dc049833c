/*
 * Exposes the boolean flag measurement.fetch_config_with_admob_app_id, which defaults to true. It
 * is created once at class load from the measurement package's flag URI, and each call to the
 * getter reads it.
 */
package gms.internal.flags;

public final class FetchConfigFlags implements FetchConfigFlagSource {
    private static final FlagValue<Boolean> fetchConfigWithAdmobAppId;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        fetchConfigWithAdmobAppId = factory.createBoolean("measurement.fetch_config_with_admob_app_id", true);
        factory.createLong("measurement.id.fetch_config_with_admob_app_id", 0L);
    }

    @Override
    public final boolean fetchConfigWithAdmobAppId() {
        return fetchConfigWithAdmobAppId.get();
    }
}
