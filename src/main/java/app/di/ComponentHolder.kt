package app.di

import androidx.databinding.DataBindingComponent
import app.dates.DateFormatter
import dagger.hilt.internal.GeneratedComponent

/**
 * The data binding component of the app: the bindings reach the application component's
 * providers through it. It is a GeneratedComponent, so EntryPoints.get hands it back as the
 * DataBindingComponent entry point.
 */
class ComponentHolder(val appComponent: AppComponent) : GeneratedComponent, DataBindingComponent {
    /** The relative-time binding adapter of the trap activity rows: the component's DateFormatter (provider 31). */
    val formatter: DateFormatter
        get() = appComponent.workerProvider.get() as DateFormatter
}
