/*
 * Plain mutable holder of session start and end times, event and error counts, and total and
 * maximum times.
 */
package app.events;

public final class Counters {
    public long sessionStart;
    public long sessionEnd;
    public long eventCount;
    public long errorCount;
    public long totalTime;
    public long maxTime;
}
