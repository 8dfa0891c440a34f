/*
 * Collects every value of a flow built from traps.userPreferences, wrapped in MappedFlow and
 * IndexedFlow, into TrapsFlowCollector, with PreferencesStartAction run first; suspends while
 * collection lasts.
 */
package app.firmware

import app.flows.MappedFlow
import app.sync2.IndexedFlow
import app.sync2.PreferenceSource
import app.sync2.PreferencesStartAction
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

internal suspend inline fun observeProjects(traps: TrapsViewModel) {
    IndexedFlow(MappedFlow(flow(PreferenceSource(traps.userPreferences, null)), 19), traps.userPreferences, 2).onStart(PreferencesStartAction(traps.userPreferences, null)).collect(TrapsFlowCollector(traps, 3))
}
