package gms.internal.flags;

/** Whether measurement fetches its config with the AdMob app id. */
public interface FetchConfigFlagSource {
    /**
     * True when the config fetch uses the AdMob app id.
     */
    boolean fetchConfigWithAdmobAppId();
}
