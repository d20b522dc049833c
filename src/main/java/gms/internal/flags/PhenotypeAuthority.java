/*
 * Decides whether the phenotype content provider can be used. Only the
 * com.google.android.gms.phenotype authority is accepted, and any other authority throws. The
 * answer is computed once under a lock and kept in a volatile static, so later calls only read it.
 */
package gms.internal.flags;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

public final class PhenotypeAuthority {
    /**
     * Absent until the first check. It is volatile so that a value set under the lock is seen by
     * threads that read it without the lock.
     */
    private static volatile OptionalValue<Boolean> cachedAvailability = OptionalValue.absent();
    private static final Object lock = new Object();

    private static boolean isGmsSystemApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.google.android.gms", 0);
            // True for apps installed in the system image, including ones updated since.
            return (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPhenotypeAvailable(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if ("com.google.android.gms.phenotype".equals(authority)) {
            if (!cachedAvailability.isPresent()) {
                synchronized (lock) {
                    // Checked again under the lock, because another thread may have filled the
                    // cache between the unlocked check and acquiring the lock.
                    if (cachedAvailability.isPresent()) {
                        return cachedAvailability.get();
                    }
                    boolean available = "com.google.android.gms".equals(context.getPackageName());
                    if (!available) {
                        ProviderInfo provider = context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", 0);
                        available = provider != null && "com.google.android.gms".equals(provider.packageName);
                    }
                    // The package check and the system-app check must both pass. A false result is
                    // cached too, so it is never recomputed.
                    cachedAvailability = OptionalValue.of(available && isGmsSystemApp(context));
                }
            }
            return cachedAvailability.get();
        }
        throw new IllegalArgumentException(authority + " is an unsupported authority. Only com.google.android.gms.phenotype authority is supported.");
    }
}
