// Stand-in for Firebase Analytics, which no registry serves: it takes the calls the app makes and
// keeps what it was given (the logged events in order, the user id and the user properties); it
// sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** One logged event: its name and the parameters it was logged with (may be null). */
    private static final class Event {
        final String name;
        final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    private final Context context;
    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private String userId;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    /** One instance per process, as the real SDK gives. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new FirebaseAnalytics(applicationContext != null ? applicationContext : context);
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /** A null value removes the property, as in the real SDK. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
