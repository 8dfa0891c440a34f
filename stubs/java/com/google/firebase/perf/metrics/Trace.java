// Stand-in for Firebase Performance Monitoring's Trace (not served): keeps its name and the wall-clock
// times at which it was started and stopped; it sends nothing.
package com.google.firebase.perf.metrics;

public class Trace {

    private final String name;
    private long startTimeMillis;
    private long stopTimeMillis;

    public Trace(String name) {
        this.name = name;
    }

    /** As in the real SDK, a trace starts once: a second start is ignored. */
    public synchronized void start() {
        if (startTimeMillis == 0L) {
            startTimeMillis = System.currentTimeMillis();
        }
    }

    /** As in the real SDK, only a started trace stops, and only once. */
    public synchronized void stop() {
        if (startTimeMillis != 0L && stopTimeMillis == 0L) {
            stopTimeMillis = System.currentTimeMillis();
        }
    }
}
