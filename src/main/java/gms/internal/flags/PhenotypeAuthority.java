package gms.internal.flags;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

public final class PhenotypeAuthority {
    private static volatile OptionalValue<Boolean> cachedAvailability = OptionalValue.absent();
    private static final Object lock = new Object();

    private static boolean isGmsSystemApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.google.android.gms", 0);
            // FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
            if ((applicationInfo.flags & 129) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPhenotypeAvailable(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if ("com.google.android.gms.phenotype".equals(authority)) {
            if (!cachedAvailability.isPresent()) {
                synchronized (lock) {
                    if (cachedAvailability.isPresent()) {
                        boolean booleanValue = ((Boolean) cachedAvailability.get()).booleanValue();
                        return booleanValue;
                    }
                    boolean z;
                    if ("com.google.android.gms".equals(context.getPackageName())) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (!z) {
                        ProviderInfo resolveContentProvider = context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", 0);
                        if (resolveContentProvider == null || !"com.google.android.gms".equals(resolveContentProvider.packageName)) {
                            z = false;
                        } else {
                            z = true;
                        }
                    }
                    if (!z || !isGmsSystemApp(context)) {
                        z = false;
                    } else {
                        z = true;
                    }
                    cachedAvailability = OptionalValue.of(Boolean.valueOf(z));
                }
            }
            return ((Boolean) cachedAvailability.get()).booleanValue();
        }
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(authority).length() + 91);
        stringBuilder.append(authority);
        stringBuilder.append(" is an unsupported authority. Only com.google.android.gms.phenotype authority is supported.");
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
