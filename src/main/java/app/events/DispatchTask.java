/*
 * Runnable that carries up to three untyped arguments and a timestamp. By mode, it updates the
 * host's current screen, passes a value to a ConsentController, or records a screen view through a
 * ScreenTracker. Each branch casts owner and the arguments to the types it expects.
 */
package app.events;

import android.os.Bundle;

public final class DispatchTask implements Runnable {

    public final int mode;

    public final Object owner;

    public final Object first;

    public final Object second;

    public final Object third;

    public final long timestamp;

    public DispatchTask(Object owner, Object first, Object second, Object third, long timestamp, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    public void run() {

        switch (mode) {
            case 0: {

                String s = (String) second;
                AppEventSink sink = (AppEventSink) owner;
                String f = (String)first;

                // With no first value, the screen name changes only if none is set or it already
                // equals the new one, and the session is cleared.
                if (f == null) {
                    MeasurementHost host = sink.measurementHost;
                    host.scheduler().checkOnWorker();
                    String screenName = host.screenName;

                    if (screenName == null || screenName.equals(s)) {

                        host.screenName = s;
                        host.screenSession = null;

                    }
                }
                else {

                    // With a first value, a new SessionState is built from third, first and
                    // timestamp, and both fields are replaced whatever the current name is.
                    SessionState sessionState = new SessionState((String) third, f, timestamp);
                    MeasurementHost host = sink.measurementHost;
                    host.scheduler().checkOnWorker();
                    String screenName = host.screenName;

                    if (screenName == null || screenName.equals(s)) {

                    }

                    host.screenName = s;
                    host.screenSession = sessionState;

                }

                break;

            }

            case 1: {

                Object o = third;
                long time = timestamp;
                ConsentController controller = (ConsentController) owner;
                String f = (String) first;
                String s = (String) second;

                // Arguments are reordered: the value in third comes before the two strings.
                controller.applyValue(time, o, f, s);
                break;

            }

            default: {

                Bundle extras = (Bundle) first;

                if (extras != null) {

                    // The two keys are removed from the passed extras bundle itself before it
                    // becomes the screen_view bundle.
                    extras.remove("screen_name");

                    extras.remove("screen_class");

                }

                ScreenTracker tracker = (ScreenTracker) owner;

                Bundle bundle = tracker.eventSink().toEventBundle("screen_view", extras, null, false);

                SessionState sessionState = (SessionState) third;

                tracker.recordScreenView((SessionState) second, sessionState, timestamp, true, bundle);

                break;

            }

        }

    }

}
