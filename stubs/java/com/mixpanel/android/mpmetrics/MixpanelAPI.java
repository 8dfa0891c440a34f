// Stand-in for Mixpanel's Android SDK (com.mixpanel.android:mixpanel-android, which no registry
// serves): MixpanelAPI with the members the app calls. It keeps what it was given (the tracked
// events in order with the distinct id they were tracked under, the identified distinct id and the
// people profile properties of each distinct id); it sends nothing.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MixpanelAPI {

    /** The people profile of the current distinct id. */
    public interface People {
        void set(String propertyName, Object value);

        void setMap(Map<String, Object> properties);
    }

    /** One tracked event: its name and the distinct id it was tracked under. */
    public static final class Event {
        public final String name;
        public final String distinctId;

        Event(String name, String distinctId) {
            this.name = name;
            this.distinctId = distinctId;
        }
    }

    // Keyed by token, then by application context, as the real SDK keeps its instances.
    private static final Map<String, Map<Context, MixpanelAPI>> instances = new HashMap<>();

    private final Context context;
    private final String token;
    private final boolean trackAutomaticEvents;
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final People people = new PeopleImpl();
    // Until identify is called, events go under an anonymous id made for this install.
    private String distinctId = "$device:" + UUID.randomUUID();

    MixpanelAPI(Context context, String token, boolean trackAutomaticEvents) {
        this.context = context;
        this.token = token;
        this.trackAutomaticEvents = trackAutomaticEvents;
    }

    /**
     * One instance per token and application context. Returns null, as the real SDK does, when the
     * token or context is null or the package lacks the INTERNET permission.
     */
    public static MixpanelAPI getInstance(Context context, String token, boolean trackAutomaticEvents) {
        if (token == null || context == null) {
            return null;
        }
        synchronized (instances) {
            Context applicationContext = context.getApplicationContext();
            Map<Context, MixpanelAPI> contextInstances = instances.get(token);
            if (contextInstances == null) {
                contextInstances = new HashMap<>();
                instances.put(token, contextInstances);
            }
            MixpanelAPI instance = contextInstances.get(applicationContext);
            if (instance == null && hasInternetPermission(applicationContext)) {
                instance = new MixpanelAPI(applicationContext, token, trackAutomaticEvents);
                contextInstances.put(applicationContext, instance);
            }
            return instance;
        }
    }

    private static boolean hasInternetPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        return packageManager != null && packageName != null
                && packageManager.checkPermission("android.permission.INTERNET", packageName)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void track(String eventName) {
        events.add(new Event(eventName, distinctId));
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public People getPeople() {
        return people;
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /** The profile properties set for a distinct id (null values kept, as they were sent). */
    public synchronized Map<String, Object> getPeopleProperties(String distinctId) {
        Map<String, Object> profile = profiles.get(distinctId);
        return profile == null ? new LinkedHashMap<>() : new LinkedHashMap<>(profile);
    }

    public String getToken() {
        return token;
    }

    public boolean getTrackAutomaticEvents() {
        return trackAutomaticEvents;
    }

    public Context getContext() {
        return context;
    }

    private synchronized Map<String, Object> currentProfile() {
        Map<String, Object> profile = profiles.get(distinctId);
        if (profile == null) {
            profile = new LinkedHashMap<>();
            profiles.put(distinctId, profile);
        }
        return profile;
    }

    private final class PeopleImpl implements People {
        @Override
        public void set(String propertyName, Object value) {
            synchronized (MixpanelAPI.this) {
                currentProfile().put(propertyName, value);
            }
        }

        @Override
        public void setMap(Map<String, Object> properties) {
            synchronized (MixpanelAPI.this) {
                currentProfile().putAll(properties);
            }
        }
    }
}
