/*
 * Content observer that calls FlagValue.invalidateCache on every change notification it receives.
 */
package gms.internal.flags;

import android.database.ContentObserver;
import android.os.Handler;

final class FlagsContentObserver extends ContentObserver {
    FlagsContentObserver(FlagsContentLoader loader, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        FlagValue.invalidateCache();
    }
}
