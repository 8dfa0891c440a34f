// Stand-in for Firebase Performance Monitoring, which no registry serves: it takes the calls the app
// makes (getInstance, newTrace); it keeps and sends nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static FirebasePerformance instance;

    /** One instance per process, as the real SDK gives. */
    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    /** A new trace (the name is not kept). */
    public Trace newTrace(String traceName) {
        return new Trace();
    }
}
