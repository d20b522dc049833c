/*
 * Runs tasks through a MeasurementClient whose stub service records each timestamp given to
 * logEvent in loggedTimes and throws from every performAction. One test checks that LogEventTask
 * passes on its own timestamp, or the current time when that is null. The other checks that
 * ConfigEventTask gives its callback null when the service fails.
 */
package gms.internal.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
    private final List<Long> loggedTimes = new ArrayList<>();

    /** A service that logs the times it is given and fails every action. */
    private final MeasurementClient client = new MeasurementClient(new MeasurementService() {
        @Override
        public void performAction(Bundle params, BundleCallback callback, long timestamp) {
            throw new IllegalStateException("service gone");
        }

        @Override
        public void logEvent(String origin, String name, Bundle params, boolean autoLogging, boolean sendToApp,
                long timestamp) {
            loggedTimes.add(timestamp);
        }
    });

    @Test
    public void logEventTaskUsesItsOwnTimestampElseTheCallsTime() {
        long before = System.currentTimeMillis();
        client.run(new LogEventTask(client, 1234L, "app", "open", null, true, false));
        client.run(new LogEventTask(client, null, "app", "open", null, true, false));
        long after = System.currentTimeMillis();
        assertEquals(1234L, (long) loggedTimes.get(0));
        assertTrue(loggedTimes.get(1) >= before && loggedTimes.get(1) <= after);
    }

    @Test
    public void configEventTaskFailureHandsCallbackNull() {
        List<Bundle> results = new ArrayList<>();
        client.run(new ConfigEventTask(client, null, results::add));
        // The service's IllegalStateException does not escape run, and the callback is invoked
        // exactly once, with null.
        assertEquals(Collections.singletonList(null), results);
    }
}
