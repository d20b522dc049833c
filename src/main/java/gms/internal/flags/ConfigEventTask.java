/*
 * Defers a bundle action for the measurement service. execute passes the stored bundle, the
 * callback and the pending call's inherited timestamp to the client's service. onFailure answers
 * the callback with null instead.
 */
package gms.internal.flags;

import android.os.Bundle;

final class ConfigEventTask extends MeasurementClient.PendingCall {
    private final MeasurementClient client;
    private final Bundle params;
    private final BundleCallback callback;

    ConfigEventTask(MeasurementClient client, Bundle bundle, BundleCallback callback) {
        client.super();
        this.client = client;
        this.params = bundle;
        this.callback = callback;
    }

    @Override
    final void execute() {
        this.client.service.performAction(this.params, this.callback, this.timestamp);
    }

    @Override
    protected final void onFailure() {
        this.callback.onResult(null);
    }
}
