/*
 * Performs per-activity setup when an activity's context becomes available, choosing the work by
 * switchId. Most cases cast the component to one activity type, set its injected flag so the work
 * runs at most once per instance, and cast its generatedComponent to the matching component type.
 * The HomeActivity case also fills that activity's fields from the singleton component. Case 11
 * starts the AppCompat delegate instead. Any switchId outside 0 to 12 is handled as an
 * AdScreenActivity.
 */
package app.di

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import app.support.RemoteApi
import dagger.internal.Preconditions
import app.addtrap.AddTrapFlowActivityComponent
import app.ads.AdScreenActivityComponent
import nz.torneren.AddTrapActivity
import nz.torneren.ContainerActivity
import nz.torneren.HomeActivity
import nz.torneren.LoginActivity
import nz.torneren.NavContainerActivity
import nz.torneren.ui.addtrap.AddTrapFlowActivity
import nz.torneren.ui.ads.AdScreenActivity

/**
 * switchId must match the concrete type of component, because each branch casts with as. A
 * mismatched pair, such as 6 with a LoginActivity, throws ClassCastException.
 */
class ActivityInjector(val component: ComponentActivity, val switchId: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {

        when (switchId) {
            0 -> {
                val activity = component as AddTrapActivity
                // injected is set before the generatedComponent cast. A later callback on the same
                // instance therefore skips this block, even if the cast below threw.
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as AddTrapActivityComponent
                }
            }
            1 -> {
                val activity = component as ContainerActivity.AcceptInvitationActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as AcceptInvitationRecord
                }
            }
            2 -> {
                val activity = component as ContainerActivity.ChirpInfoActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as ChirpInfoRecord
                }
            }
            3 -> {
                val activity = component as ContainerActivity.EditStrikeActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as EditStrikeRecord
                }
            }
            4 -> {
                val activity = component as ContainerActivity.ReplaceGasActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as ReplaceGasRecord
                }
            }
            5 -> {
                val activity = component as ContainerActivity.ReplaceLureActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as ReplaceLureRecord
                }
            }
            6 -> {
                val activity = component as HomeActivity
                if (!activity.injected) {
                    activity.injected = true
                    // The generated component is cast twice, so it must be both a
                    // HomeActivityComponent and an ActivityComponentImpl. Every field below is
                    // then reached through its singletonComponent.
                    val c = (activity.generatedComponent() as HomeActivityComponent) as ActivityComponentImpl
                    val singleton = c.singletonComponent
                    singleton.workerCompatibilityToolsProvider.get()
                    activity.authenticationService = singleton.authenticationServiceProvider.get()
                    activity.bluetoothStateManager = singleton.bluetoothStateManager()
                    activity.dataRepository = singleton.dataRepositoryProvider.get()
                    singleton.sessionTracker()
                    singleton.workerTagAliasesProvider.get()
                    val appContext = singleton.applicationContextModule.applicationContext
                    // checkNotNullFromProvides throws NullPointerException on a null context, so
                    // WorkManager.getInstance never receives null.
                    Preconditions.checkNotNullFromProvides(appContext)
                    // syncWorkerHelper is built here from the WorkManager for the application
                    // context rather than taken from a provider.
                    activity.syncWorkerHelper = RemoteApi(WorkManager.getInstance(appContext))
                    activity.userPreferencesService = singleton.userPreferencesServiceProvider.get()
                }
            }
            7 -> {
                val activity = component as LoginActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as LoginActivityComponent
                }
            }
            8 -> {
                val activity = component as NavContainerActivity.EditTrapActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as EditTrapRecord
                }
            }
            9 -> {
                val activity = component as NavContainerActivity.IdentifyBiteMarksActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as IdentifyBiteMarksRecord
                }
            }
            10 -> {
                val activity = component as NavContainerActivity.JoinProjectActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as JoinProjectRecord
                }
            }
            11 -> {
                val activity = component as AppCompatActivity
                // This case has no injected guard, so every callback reruns it. installViewFactory
                // runs before onCreate, so the factory is in place before any view is inflated.
                // onCreate receives the state saved under the androidx:appcompat key, or null on a
                // fresh start. consumeRestoredStateForKey removes that entry, so a second call
                // gets null.
                val delegate = activity.delegate
                delegate.installViewFactory()
                delegate.onCreate(activity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"))
            }
            12 -> {
                val activity = component as AddTrapFlowActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as AddTrapFlowActivityComponent
                }
            }
            else -> {
                // else covers every other switchId, negative values included, so any unexpected
                // number reaches this cast.
                val activity = component as AdScreenActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent() as AdScreenActivityComponent
                }
            }
        }
    }
}
