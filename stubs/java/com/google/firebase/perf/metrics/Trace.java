// Stand-in for Firebase Performance Monitoring's Trace (not served): takes start() and stop(); it keeps
// and sends nothing.
package com.google.firebase.perf.metrics;

public class Trace {

    public void start() {
    }

    public void stop() {
    }
}
