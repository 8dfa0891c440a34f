/*
 * Pairs a name with the elapsed-realtime moment it was created, a boot-based clock that wall-clock
 * changes do not affect.
 */
package app.events;

import android.os.SystemClock;

public final class TimestampedName {

    public final String name;

    public final long startRealtime;

    public TimestampedName(MeasurementHost host, String value) {
        name = value;
        host.clock().getClass();
        startRealtime = SystemClock.elapsedRealtime();
    }

}
