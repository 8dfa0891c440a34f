// Stand-in for Firebase Performance Monitoring, which no registry serves: it takes the calls the app
// makes (getInstance, newTrace) and keeps what it was given (every trace it made, in order, with its
// name and its start and stop times); it sends nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;
import java.util.ArrayList;
import java.util.List;

public class FirebasePerformance {

    private static FirebasePerformance instance;

    private final List<Trace> traces = new ArrayList<>();

    /** One instance per process, as the real SDK gives. */
    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    /** A new, not yet started trace under the given name. */
    public synchronized Trace newTrace(String traceName) {
        Trace trace = new Trace(traceName);
        traces.add(trace);
        return trace;
    }
}
