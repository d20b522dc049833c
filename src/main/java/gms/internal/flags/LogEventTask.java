/*
 * Deferred logEvent call for the measurement client. The constructor captures the origin, the
 * event name, the parameters, two booleans and an optional timestamp. execute forwards all of them
 * to the client's service.
 */
package gms.internal.flags;

import android.os.Bundle;

final class LogEventTask extends MeasurementClient.PendingCall {
    private final MeasurementClient client;
    private final String eventName;
    private final Bundle params;
    private final boolean autoLogging;
    private final boolean sendToApp;
    private final Long eventTimestamp;
    private final String origin;

    LogEventTask(MeasurementClient client, Long eventTimestamp, String origin, String eventName, Bundle params, boolean autoLogging, boolean sendToApp) {
        client.super();
        this.client = client;
        this.eventTimestamp = eventTimestamp;
        this.origin = origin;
        this.eventName = eventName;
        this.params = params;
        this.autoLogging = autoLogging;
        this.sendToApp = sendToApp;
    }

    @Override
    final void execute() {
        // A caller-supplied timestamp wins. When it is null, the pending call's inherited
        // timestamp is used instead.
        long time = this.eventTimestamp == null ? this.timestamp : this.eventTimestamp.longValue();
        this.client.service.logEvent(this.origin, this.eventName, this.params, this.autoLogging, this.sendToApp, time);
    }
}
