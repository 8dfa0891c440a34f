package di

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.integration.ServiceHub

/**
 * Base of an injected activity that handles back presses through [handleBackPressed];
 * [injectorId] is the activity's branch of app.di.ActivityInjector.
 */
open class BaseActivity(injectorId: Int) : ServiceHub(injectorId) {

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once, first: the callbacks the screens add later (the navigation's, a screen's own) come before it,
        // also after the activity is stopped and started again, which would add a lifecycle-bound callback anew on top.
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    /**
     * The default back handling: with this activity's callback set aside, the press goes to the
     * fragment back stack or, with nothing there, finishes the activity.
     */
    open fun handleBackPressed(): Boolean {
        backPressCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        backPressCallback.isEnabled = true
        return true
    }
}
