// Stand-in for Mixpanel's logger (com.mixpanel.android.util.MPLog in the Mixpanel Android SDK, which
// no registry serves): w and i write to logcat when the minimum level lets them through, and the
// level check that the app's inlined copy of getInstance calls before it logs at INFO.
package com.mixpanel.android.util;

import android.util.Log;

public class MPLog {

    // The SDK logs warnings and errors only, unless debug logging is switched on.
    private static int sMinLevel = Log.WARN;

    public static void w(String tag, String message) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message);
        }
    }

    /** Whether a message at this level (android.util.Log's VERBOSE..ASSERT) is written. */
    public static boolean isLoggable(int level) {
        return sMinLevel <= level;
    }
}
