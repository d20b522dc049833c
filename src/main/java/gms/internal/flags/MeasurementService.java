package gms.internal.flags;

import android.os.Bundle;

/** The measurement service the client's pending calls go to. */
interface MeasurementService {
    /** Runs the action the parameters describe and hands its result to the callback. */
    void performAction(Bundle params, BundleCallback callback, long timestamp);

    /**
     * Logs one event with its parameters at the given time in milliseconds.
     */
    void logEvent(String origin, String name, Bundle params, boolean autoLogging, boolean sendToApp, long timestamp);
}
