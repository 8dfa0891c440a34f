// Stand-in for Mixpanel's Android SDK (com.mixpanel.android:mixpanel-android, which no registry
// serves): MixpanelAPI with the members the app calls, including the ones its inlined copy of
// getInstance reads (the instance map, the referral preferences and their loader, the constructor,
// attachToContext, checkContext) and the session listener its activity callbacks tell of a return to
// the foreground. It keeps what it was given (the tracked events in order with the distinct id,
// session and properties they were tracked under, the identified distinct id and the people profile
// properties of each distinct id); it sends nothing.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.mixpanel.android.util.MPLog;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MixpanelAPI {

    /** The people profile of the current distinct id. */
    public interface People {
        void set(String propertyName, Object value);

        void setMap(Map<String, Object> properties);
    }

    /**
     * One tracked event: its name, the distinct id it was tracked under, its properties (the referral
     * properties, then the event's own) and the session it fell in, with its place in that session.
     */
    private static final class Event {
        final String name;
        final String distinctId;
        final Map<String, Object> properties;
        final String sessionId;
        final long sessionSequence;

        Event(String name, String distinctId, Map<String, Object> properties, String sessionId, long sessionSequence) {
            this.name = name;
            this.distinctId = distinctId;
            this.properties = Collections.unmodifiableMap(properties);
            this.sessionId = sessionId;
            this.sessionSequence = sessionSequence;
        }
    }

    /** The session the events fall in: a new one starts each time the app comes to the foreground. */
    public final class SessionMetadata {
        private final SecureRandom random = new SecureRandom();
        private String sessionId;
        private long sessionStartSeconds;
        private long eventCount;

        SessionMetadata() {
            onForeground();
        }

        public void onForeground() {
            synchronized (MixpanelAPI.this) {
                sessionId = Long.toHexString(random.nextLong());
                sessionStartSeconds = System.currentTimeMillis() / 1000;
                eventCount = 0;
            }
        }
    }

    private static final String APP_LINKS_LOGTAG = "MixpanelAPI.AL";
    // What the Bolts App Links library broadcasts (locally) when it measures a link navigation.
    private static final String MEASUREMENT_EVENT = "com.parse.bolts.measurement_event";

    /** The instances, keyed by token, then by application context. */
    public static final Map<String, Map<Context, MixpanelAPI>> instances = new HashMap<>();
    /** The referral preferences, loaded once by the first getInstance and shared by every instance. */
    public static Future<SharedPreferences> referrerPreferences;
    public static final SharedPreferencesLoader preferencesLoader = new SharedPreferencesLoader();

    /** Told each time the app comes to the foreground; starts a new session. */
    public final SessionMetadata foregroundListener;

    private final Context context;
    private final Future<SharedPreferences> referrerPrefs;
    private final String token;
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final People people = new PeopleImpl();
    // Until identify is called, events go under an anonymous id made for this install.
    private String distinctId = "$device:" + UUID.randomUUID();

    public MixpanelAPI(Context context, Future<SharedPreferences> referrerPreferences, String token) {
        this.context = context;
        this.referrerPrefs = referrerPreferences;
        this.token = token;
        this.foregroundListener = new SessionMetadata();
    }

    /**
     * Tracks App Links measurement events for this instance: each local broadcast of one is tracked
     * as "$" + its event name, with its arguments as the event's properties.
     */
    public static void attachToContext(Context context, final MixpanelAPI mixpanel) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Map<String, Object> properties = new LinkedHashMap<>();
                Bundle args = intent.getBundleExtra("event_args");
                if (args != null) {
                    for (String key : args.keySet()) {
                        properties.put(key, args.get(key));
                    }
                }
                mixpanel.track("$" + intent.getStringExtra("event_name"), properties);
            }
        }, new IntentFilter(MEASUREMENT_EVENT));
    }

    /**
     * Looks for an inbound App Link in an Activity's intent (the "al_applink_data" bundle with its
     * "target_url") and, when there is one, broadcasts its "al_nav_in" measurement event, as the Bolts
     * library does.
     */
    public static void checkContext(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = ((Activity) context).getIntent();
        Bundle appLinkData = intent == null ? null : intent.getBundleExtra("al_applink_data");
        String targetUrl = appLinkData == null ? null : appLinkData.getString("target_url");
        if (targetUrl == null) {
            return;
        }
        MPLog.i(APP_LINKS_LOGTAG, "Found inbound App Link to " + targetUrl);
        Bundle args = new Bundle();
        Uri inputUrl = intent.getData();
        if (inputUrl != null) {
            args.putString("inputURL", inputUrl.toString());
            args.putString("inputURLScheme", inputUrl.getScheme());
        }
        for (String key : appLinkData.keySet()) {
            Object value = appLinkData.get(key);
            if (value != null && !(value instanceof Bundle)) {
                args.putString(key, value.toString());
            }
        }
        Intent event = new Intent(MEASUREMENT_EVENT);
        event.putExtra("event_name", "al_nav_in");
        event.putExtra("event_args", args);
        LocalBroadcastManager.getInstance(context).sendBroadcast(event);
    }

    public void track(String eventName) {
        track(eventName, new LinkedHashMap<>());
    }

    private void track(String eventName, Map<String, Object> eventProperties) {
        // The referral properties go first, so the event's own properties win a clash.
        Map<String, Object> properties = new LinkedHashMap<>(referrerProperties());
        properties.putAll(eventProperties);
        synchronized (this) {
            long sequence = foregroundListener.eventCount++;
            events.add(new Event(eventName, distinctId, properties, foregroundListener.sessionId, sequence));
        }
    }

    // Everything the referral preferences hold (the install referrer's utm_* values), as the SDK adds
    // to each event.
    private Map<String, Object> referrerProperties() {
        Map<String, Object> properties = new LinkedHashMap<>();
        if (referrerPrefs == null) {
            return properties;
        }
        try {
            properties.putAll(referrerPrefs.get().getAll());
        } catch (ExecutionException e) {
            MPLog.w("MixpanelAPI.API", "Cannot load referrer properties from shared preferences: " + e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            MPLog.w("MixpanelAPI.API", "Interrupted while loading referrer properties");
        }
        return properties;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public People getPeople() {
        return people;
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
