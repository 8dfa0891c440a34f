package app.di

import androidx.databinding.DataBindingComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * The data binding component of the app: the bindings reach the application component's
 * providers through it. It is a GeneratedComponent, so EntryPoints.get hands it back as the
 * DataBindingComponent entry point.
 */
class ComponentHolder(val appComponent: AppComponent) : GeneratedComponent, DataBindingComponent
