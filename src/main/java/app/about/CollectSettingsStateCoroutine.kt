/*
 * Passes each value the fragment's view model emits on eventFlow to handleLogoutState, in order.
 */
package app.about

import nz.torneren.ui.settings.SettingsFragment

internal suspend fun SettingsFragment.collectSettingsStateCoroutine() =
    viewModel.eventFlow.collect { state -> handleLogoutState(state) }
