package gms.internal.flags;

import android.net.Uri;

/** Content Uris of the phenotype provider. */
final class FlagUris {
    /** The only authority PhenotypeAuthority accepts. */
    private static final String AUTHORITY = "com.google.android.gms.phenotype";

    private FlagUris() {
    }

    /** The Uri of the flags the provider holds for the given package. */
    static Uri forPackage(String packageName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(packageName).build();
    }
}
