package app.integration

import androidx.appcompat.app.AppCompatActivity
import app.di.ActivityComponentImpl
import app.di.ActivityInjector
import app.di.AppComponent
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the activities that are injected through app.di.ActivityInjector. [injectorId] picks
 * the activity's branch of the injector, which runs once the activity has a context, before its
 * own onCreate body.
 */
open class ServiceHub(injectorId: Int) : AppCompatActivity(), GeneratedComponentManager<Any> {

    /** Set by the injector, so the fields are injected at most once. */
    var injected = false

    private val componentLock = Any()

    @Volatile
    private var activityComponent: ActivityComponentImpl? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, injectorId))
    }

    /** View models of this activity and its fragments are built through the component's view-model map. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The activity's component, built on the application's component the first time it is asked
     * for.
     */
    override fun generatedComponent(): Any {
        activityComponent?.let { return it }
        synchronized(componentLock) {
            val existing = activityComponent
            if (existing != null) return existing
            @Suppress("UNCHECKED_CAST")
            val appComponent = (application as GeneratedComponentManager<Any>).generatedComponent() as AppComponent
            val created = ActivityComponentImpl(appComponent, this)
            activityComponent = created
            return created
        }
    }
}
