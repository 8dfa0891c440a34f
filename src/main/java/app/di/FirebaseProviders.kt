/*
 * Static providers for the crash reporter, the system clock and Firebase Performance. The Firebase
 * providers read components from the default FirebaseApp, which must already be initialized or
 * getInstance() throws IllegalStateException.
 */
package app.di

import app.crash.CrashReporter
import contexts.ContextHolder as ServicesModule
import com.google.firebase.perf.FirebasePerformance
import dagger.internal.Factory as LazyProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import holders.ProviderHolder
import java.time.Clock

abstract class FirebaseProviders : LazyProvider<Any> {
    companion object {
        /**
         * Throws NullPointerException if the default app has no Crashlytics component.
         */
        @JvmStatic
        fun getCrashlytics(module: ServicesModule): CrashReporter =
            CrashReporter(FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present."))

        /**
         * The clock uses the default time zone in effect at the time of the call.
         */
        @JvmStatic
        fun getSystemClock(module: ProviderHolder): Clock = Clock.systemDefaultZone()

        @JvmStatic
        fun providesPerformance(module: ServicesModule): FirebasePerformance =
            FirebaseApp.getInstance().get(FirebasePerformance::class.java)
    }
}
