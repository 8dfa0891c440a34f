/*
 * Gives values tied to one ComponentActivity: three values read from the activity, a saved-state
 * view-model factory, a fully-drawn reporter and a back-press dispatcher. invoke computes a fresh
 * value on every call, except where the activity itself returns a kept one.
 */
package app.di

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.SavedStateViewModelFactory

// Several small lambdas over one activity sharing one class; caseIndex selects the body.
class ActivityLambda(
    val r: ComponentActivity,
    val caseIndex: Int
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0, 3, 6 -> return r.e()
            1, 4, 7 -> return r.h()
            2, 5, 8 -> return r.f()
            9 -> {
                val activity = r
                // The factory's default arguments come from the launch intent's extras; no intent
                // or no extras gives null.
                return SavedStateViewModelFactory(
                    activity.application,
                    activity,
                    activity.intent?.getExtras()
                )
            }
            10 -> {
                r.reportFullyDrawn()
                return Unit
            }
            // The reporter's callback is a case-10 instance, so reporting ends in
            // reportFullyDrawn.
            11 -> return FullyDrawnReporter(r.F, ActivityLambda(r, 10) as () -> Unit)
        }
        // Any other index, negative or above 11, builds the dispatcher.
        val activity = r
        val onBackPressedCallback = OnBackPressedDispatcher(e.d_2(activity, 1))
        if (Build.VERSION.SDK_INT >= 33) {
            // From another thread the step is posted to the main looper; on the main thread it
            // runs at once.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post(A3.E_2(29, activity, onBackPressedCallback))
            } else {
                activity.w.a(E3.i(1, onBackPressedCallback, activity))
            }
        }
        return onBackPressedCallback
    }
}
