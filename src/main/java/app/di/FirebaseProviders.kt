package app.di

import app.crash.CrashReporter
import app.modules.ServicesModule
import app.perf.ApiClient
import app.provider.LazyProvider
import app.support.AppComponentRegistry
import java.time.Clock

abstract class FirebaseProviders : LazyProvider<Any> {
    companion object {
        /**
         * Throws a NullPointerException with a message when the registry has no CrashReporter,
         * instead of returning null.
         */
        @JvmStatic
        fun getCrashlytics(module: ServicesModule): CrashReporter =
            AppComponentRegistry.getInstance().get(CrashReporter::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")

        /**
         * Uses the system default time zone, so formatted times follow the device's zone setting.
         */
        @JvmStatic
        fun getSystemClock(module: io.sentry.hints.i): Clock = Clock.systemDefaultZone()

        /**
         * Unlike providesCrashlytics, this passes the registry result straight through with no
         * null check.
         */
        @JvmStatic
        fun providesPerformance(module: ServicesModule): ApiClient =
            AppComponentRegistry.getInstance().get(ApiClient::class.java)
    }
}
