package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's crash reporter: hands caught exceptions and the user's identity and properties to
 * Firebase Crashlytics, so a later crash report carries them.
 */
class CrashReporter(private val crashlytics: FirebaseCrashlytics) {

    /**
     * Records a caught exception as a non-fatal event; the app carries on.
     */
    fun report(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /** Records a caught exception, as [report]. */
    fun record(throwable: Throwable) = report(throwable)

    /** Records a caught exception, as [report] (the trap transfer logs its failure so). */
    fun log(throwable: Throwable) = report(throwable)

    fun setUserId(identifier: String) {
        crashlytics.setUserId(identifier)
    }

    fun setCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }
}
