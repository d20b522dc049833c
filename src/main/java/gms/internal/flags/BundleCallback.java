package gms.internal.flags;

import android.os.Bundle;

/** Takes the result bundle of a measurement call; null when the call failed. */
interface BundleCallback {
    /**
     * Implementations must expect a null result as well as a filled bundle.
     */
    void onResult(Bundle result);
}
