package app.di

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds the view-model component of one view model, an [AppDependencyGraph] under [module], as
 * Hilt's HiltViewModelFactory asks for it with the view model's saved state.
 */
class ViewModelComponentBuilderImpl(private val module: AppModule) : ViewModelComponentBuilder {

    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = handle
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ViewModelComponent =
        module.viewModelGraph(checkNotNull(savedStateHandle) { "savedStateHandle must be set" })
}
