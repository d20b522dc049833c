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

    LogEventTask(MeasurementClient client, Long l, String str, String str2, Bundle bundle, boolean z, boolean z2) {
        client.super();
        this.client = client;
        this.eventTimestamp = l;
        this.origin = str;
        this.eventName = str2;
        this.params = bundle;
        this.autoLogging = z;
        this.sendToApp = z2;
    }

    @Override
    final void execute() {
        long time = this.eventTimestamp == null ? this.timestamp : this.eventTimestamp.longValue();
        this.client.service.logEvent(this.origin, this.eventName, this.params, this.autoLogging, this.sendToApp, time);
    }
}
