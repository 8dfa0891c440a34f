/*
 * Three activities nested in NavContainerActivity each extend NavHostActivity with their own
 * resource id and expose a component through Hilt's GeneratedComponentManager, wired the same way
 * as the activities in ContainerActivity. The constructor registers an ActivityInjector as a
 * context-available listener, tagged 8, 9 or 10. componentManager() creates one
 * ActivityComponentManager per activity under a lock, and generatedComponent() forwards to it.
 * onCreate acts only when the application is a GeneratedComponentManager: it reads the
 * ActivityComponent and gives it the default view-model creation extras if it reports itself
 * invalid. onDestroy clears those extras.
 */
package nz.torneren

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ActivityInjector
import app.di.NavHostActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import managers.ActivityComponentManager
import state.ActivityComponent

/**
 * Holds nothing itself; it only namespaces the nested activities.
 */
class NavContainerActivity {

    /**
     * Passes its resource id to NavHostActivity, which decides what the id refers to; the injector
     * number 8 is its only other distinguishing input.
     */
    class EditTrapActivity :
        NavHostActivity(2131820545),
        GeneratedComponentManager<Any> {

        /**
         * Lock for the second null check in componentManager(); there is one per instance.
         */
        val componentManagerLock = Any()

        /**
         * Null until onCreate, and stays null when the application is not a
         * GeneratedComponentManager, hence the ?.let in onDestroy.
         */
        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            // Registered in the constructor so the listener is in place before the activity
            // receives its context.
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    8
                )
            )
        }

        /**
         * Hilt's activity factory wraps the superclass factory, which remains the fallback for
         * view models Hilt does not provide.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
            return DefaultViewModelFactories.getActivityFactory(
                this,
                super.defaultViewModelProviderFactory
            )
        }

        /**
         * The outer null test avoids locking once the manager exists; the inner one, under the
         * lock, ensures that two threads racing past the outer test still create only one manager.
         */
        fun componentManager(): ActivityComponentManager {
            if (componentManagerField == null) {
                synchronized(componentManagerLock) {
                    if (componentManagerField == null) {
                        componentManagerField = ActivityComponentManager(this as Activity)
                    }
                }
            }
            return componentManagerField!!
        }

        @Volatile
        var componentManagerField: ActivityComponentManager? = null

        override fun generatedComponent(): Any {
            return componentManager().generatedComponent()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (application is GeneratedComponentManager<*>) {
                activityComponent = componentManager().activityComponent()
                // For example, a component whose isInvalid() returns true receives
                // defaultViewModelCreationExtras here; one returning false keeps its current
                // extras.
                if (activityComponent!!.isInvalid()) {
                    activityComponent!!.extras = defaultViewModelCreationExtras
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Runs after super.onDestroy and does nothing when activityComponent was never set.
            activityComponent?.let { it.extras = null }
        }
    }

    /**
     * Same wiring as EditTrapActivity, with injector number 9 and its own NavHostActivity id.
     */
    class IdentifyBiteMarksActivity :
        NavHostActivity(2131820547),
        GeneratedComponentManager<Any> {

        val componentManagerLock = Any()

        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    9
                )
            )
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
            return DefaultViewModelFactories.getActivityFactory(
                this,
                super.defaultViewModelProviderFactory
            )
        }

        fun componentManager(): ActivityComponentManager {
            if (componentManagerField == null) {
                synchronized(componentManagerLock) {
                    if (componentManagerField == null) {
                        componentManagerField = ActivityComponentManager(this as Activity)
                    }
                }
            }
            return componentManagerField!!
        }

        @Volatile
        var componentManagerField: ActivityComponentManager? = null

        override fun generatedComponent(): Any {
            return componentManager().generatedComponent()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (application is GeneratedComponentManager<*>) {
                activityComponent = componentManager().activityComponent()
                if (activityComponent!!.isInvalid()) {
                    activityComponent!!.extras = defaultViewModelCreationExtras
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            activityComponent?.let { it.extras = null }
        }
    }

    /**
     * Same wiring as EditTrapActivity, with injector number 10 and its own NavHostActivity id; a
     * change to the shared wiring must be copied to all three classes.
     */
    class JoinProjectActivity :
        NavHostActivity(2131820548),
        GeneratedComponentManager<Any> {

        val componentManagerLock = Any()

        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    10
                )
            )
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
            return DefaultViewModelFactories.getActivityFactory(
                this,
                super.defaultViewModelProviderFactory
            )
        }

        fun componentManager(): ActivityComponentManager {
            if (componentManagerField == null) {
                synchronized(componentManagerLock) {
                    if (componentManagerField == null) {
                        componentManagerField = ActivityComponentManager(this as Activity)
                    }
                }
            }
            return componentManagerField!!
        }

        @Volatile
        var componentManagerField: ActivityComponentManager? = null

        override fun generatedComponent(): Any {
            return componentManager().generatedComponent()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (application is GeneratedComponentManager<*>) {
                activityComponent = componentManager().activityComponent()
                if (activityComponent!!.isInvalid()) {
                    activityComponent!!.extras = defaultViewModelCreationExtras
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            activityComponent?.let { it.extras = null }
        }
    }

}
