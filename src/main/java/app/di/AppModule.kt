package app.di

import androidx.lifecycle.SavedStateHandle

/**
 * The activity-retained part of the graph: it lives as long as one activity's view models, across
 * configuration changes, on top of the application component [component]. Each view model gets its
 * own AppDependencyGraph built under it, with that view model's saved state.
 */
class AppModule(@JvmField val component: AppComponent) {

    /** A fresh graph for one view model, whose factories read [savedStateHandle]. */
    fun viewModelGraph(savedStateHandle: SavedStateHandle): AppDependencyGraph =
        AppDependencyGraph(component, this, savedStateHandle)
}
