// Stand-in for Mixpanel's Android SDK (com.mixpanel.android:mixpanel-android, which no registry
// serves): MixpanelAPI with the members the app calls, including the ones its inlined copy of
// getInstance reads (the instance map, the referral preferences and their loader, the constructor,
// attachToContext, checkContext) and the session listener its activity callbacks tell of a return to
// the foreground. It keeps nothing of what it is given and sends nothing.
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class MixpanelAPI {

    /** The people profile of the current distinct id. */
    public interface People {
        void set(String propertyName, Object value);

        void setMap(Map<String, Object> properties);
    }

    /** The session listener: told each time the app comes to the foreground. */
    public final class SessionMetadata {
        SessionMetadata() {
        }

        public void onForeground() {
        }
    }

    private static final String APP_LINKS_LOGTAG = "MixpanelAPI.AL";
    // What the Bolts App Links library broadcasts (locally) when it measures a link navigation.
    private static final String MEASUREMENT_EVENT = "com.parse.bolts.measurement_event";

    /** The instances, keyed by token, then by application context. */
    public static final Map<String, Map<Context, MixpanelAPI>> instances = new HashMap<>();
    /** The referral preferences, loaded once by the first getInstance (AppComponent's copy). */
    public static Future<SharedPreferences> referrerPreferences;
    public static final SharedPreferencesLoader preferencesLoader = new SharedPreferencesLoader();

    /** Told each time the app comes to the foreground. */
    public final SessionMetadata foregroundListener;

    private final People people = new PeopleImpl();

    public MixpanelAPI(Context context, Future<SharedPreferences> referrerPreferences, String token) {
        this.foregroundListener = new SessionMetadata();
    }

    /**
     * Tracks App Links measurement events for this instance: each local broadcast of one is tracked
     * as "$" + its event name.
     */
    public static void attachToContext(Context context, final MixpanelAPI mixpanel) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mixpanel.track("$" + intent.getStringExtra("event_name"));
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
    }

    public void identify(String distinctId) {
    }

    public People getPeople() {
        return people;
    }

    private static final class PeopleImpl implements People {
        @Override
        public void set(String propertyName, Object value) {
        }

        @Override
        public void setMap(Map<String, Object> properties) {
        }
    }
}
