/*
 * Five activities nested in ContainerActivity each show one fragment through
 * SingleFragmentActivity and expose a component through Hilt's GeneratedComponentManager. All five
 * share the same wiring. The constructor registers an ActivityInjector as a context-available
 * listener. An ActivityComponentManager is created lazily under a lock on first use, and
 * generatedComponent() forwards to it. In onCreate, only when the application itself implements
 * GeneratedComponentManager, the activity fetches its ActivityComponent; if that component reports
 * itself invalid, it hands over the default view-model creation extras, which onDestroy clears
 * again. The classes differ only in the hosted fragment class and the number given to
 * ActivityInjector.
 */
package nz.torneren

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import chirp.ChirpInfoFragment
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ActivityInjector
import app.di.SingleFragmentActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import trap.invitation.TrapInvitationFragment
import managers.ActivityComponentManager
import app.events.ui.EventDetailFragment
import app.events.ui.EventEditFragment
import state.ActivityComponent
import strike.EditStrikeFragment

/**
 * Holds no state or members of its own; it only groups the nested activity classes, reached as
 * ContainerActivity.AcceptInvitationActivity and so on.
 */
class ContainerActivity {

    /**
     * Hosts TrapInvitationFragment, whose Class object is handed to SingleFragmentActivity.
     */
    class AcceptInvitationActivity :
        SingleFragmentActivity<TrapInvitationFragment>(TrapInvitationFragment::class.java),
        GeneratedComponentManager<Any> {

        /**
         * Monitor for the second null check in componentManager(); there is one per activity
         * instance, so separate activities never contend for it.
         */
        val componentManagerLock = Any()

        /**
         * Set in onCreate only when the application is a GeneratedComponentManager and stays null
         * otherwise, which is why onDestroy reaches it through ?.let.
         */
        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            // Registered in the constructor so the listener is in place before the activity
            // receives its context; the sibling classes pass 2 to 5 in place of 1.
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    1
                )
            )
        }

        /**
         * Wraps the superclass factory in Hilt's activity factory each time this property is read;
         * the superclass factory stays the fallback for view models the Hilt factory does not
         * create.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
            return DefaultViewModelFactories.getActivityFactory(
                this,
                super.defaultViewModelProviderFactory
            )
        }

        /**
         * Double-checked locking: the unlocked null test skips the monitor once the manager
         * exists, and the second test inside synchronized stops two threads that both saw null
         * from creating two managers.
         */
        fun componentManager(): ActivityComponentManager {
            if (componentManagerField == null) {
                synchronized(componentManagerLock) {
                    if (componentManagerField == null) {
                        componentManagerField = ActivityComponentManager(this as Activity)
                    }
                }
            }
            // Non-null here because either the field was already set or this call just set it, and
            // nothing in this class sets it back to null.
            return componentManagerField!!
        }

        @Volatile
        var componentManagerField: ActivityComponentManager? = null

        /**
         * Each call goes through componentManager(), so the first call also creates the manager.
         */
        override fun generatedComponent(): Any {
            return componentManager().generatedComponent()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // When the application is not a GeneratedComponentManager, the block is skipped and
            // activityComponent stays null.
            if (application is GeneratedComponentManager<*>) {
                activityComponent = componentManager().activityComponent()
                // Extras are handed over only while the component reports itself invalid; a valid
                // component keeps whatever extras it already has.
                if (activityComponent!!.isInvalid()) {
                    activityComponent!!.extras = defaultViewModelCreationExtras
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Clearing the extras after super.onDestroy drops the component's reference to this
            // activity's creation extras, and does nothing when onCreate never set the component.
            activityComponent?.let { it.extras = null }
        }
    }

    /**
     * Hosts ChirpInfoFragment and passes 2 to ActivityInjector; every other member matches
     * AcceptInvitationActivity, so a change to the shared wiring must be repeated in all five
     * classes.
     */
    class ChirpInfoActivity :
        SingleFragmentActivity<ChirpInfoFragment>(ChirpInfoFragment::class.java),
        GeneratedComponentManager<Any> {

        val componentManagerLock = Any()

        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    2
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
     * Hosts EditStrikeFragment with injector number 3; its members otherwise mirror
     * AcceptInvitationActivity line for line.
     */
    class EditStrikeActivity :
        SingleFragmentActivity<EditStrikeFragment>(EditStrikeFragment::class.java),
        GeneratedComponentManager<Any> {

        val componentManagerLock = Any()

        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    3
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
     * Hosts EventDetailFragment with injector number 4; the rest mirrors AcceptInvitationActivity.
     */
    class ReplaceGasActivity :
        SingleFragmentActivity<EventDetailFragment>(EventDetailFragment::class.java),
        GeneratedComponentManager<Any> {

        val componentManagerLock = Any()

        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    4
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
     * Hosts EventEditFragment with injector number 5; the rest mirrors AcceptInvitationActivity.
     */
    class ReplaceLureActivity :
        SingleFragmentActivity<EventEditFragment>(EventEditFragment::class.java),
        GeneratedComponentManager<Any> {

        val componentManagerLock = Any()

        var activityComponent: ActivityComponent? = null

        var injected = false

        init {
            addOnContextAvailableListener(
                ActivityInjector(
                    this,
                    5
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
