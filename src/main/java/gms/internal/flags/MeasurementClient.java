package gms.internal.flags;

/** Runs pending calls against the measurement service it is given. */
class MeasurementClient {
    /** The service the calls go to. */
    final MeasurementService service;

    MeasurementClient(MeasurementService service) {
        this.service = service;
    }

    /** Runs the call; a call that throws ends in its onFailure(). */
    void run(PendingCall call) {
        try {
            // Only RuntimeExceptions end in onFailure(); Errors still propagate.
            call.execute();
        } catch (RuntimeException e) {
            call.onFailure();
        }
    }

    /** A call to the service, stamped with the time it was made. */
    abstract class PendingCall {
        /** When the call was made, in milliseconds since the epoch. */
        final long timestamp;

        PendingCall() {
            // Stamped when the call is made, not when run() executes it.
            this.timestamp = System.currentTimeMillis();
        }

        /** Makes the call on the service. */
        abstract void execute();

        /** Called when execute() throws; does nothing unless overridden. */
        protected void onFailure() {
        }
    }
}
