package factory

import androidx.lifecycle.ViewModelProvider

/**
 * The view-model factory a Hilt screen is given as its viewModelFactory field (ProjectFragment);
 * the screen's view models themselves come from its default factory, by viewModels().
 */
typealias AssistedFactory = ViewModelProvider.Factory
