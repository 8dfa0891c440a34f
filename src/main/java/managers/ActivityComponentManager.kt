package managers

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentImpl
import app.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import state.ActivityComponent

/**
 * Holds the component of one activity that does its own injection (the ContainerActivity and
 * NavContainerActivity activities): the component is built once, on the application's component,
 * the first time it is asked for; the retained [ActivityComponent] lives in the activity's
 * view-model store, so it outlives configuration changes.
 */
class ActivityComponentManager(private val activity: Activity) : GeneratedComponentManager<Any> {

    private val componentLock = Any()

    @Volatile
    private var component: ActivityComponentImpl? = null

    override fun generatedComponent(): Any {
        component?.let { return it }
        synchronized(componentLock) {
            val existing = component
            if (existing != null) return existing
            val appComponent = (activity.application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
            val created = ActivityComponentImpl(appComponent, activity)
            component = created
            return created
        }
    }

    fun activityComponent(): ActivityComponent {
        val owner = activity as ComponentActivity
        return ViewModelProvider(owner.viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(RetainedActivityComponent::class.java)
            .activityComponent
    }

    /** Keeps the activity's [ActivityComponent] until the activity is finished for good. */
    class RetainedActivityComponent : ViewModel() {

        val activityComponent = ActivityComponent()

        override fun onCleared() {
            activityComponent.extras = null
        }
    }
}
