/*
 * Builds a flow chain from the view model's preferences service and collects it. The source is
 * wrapped by Ib.u_2.g, mapped, then indexed with the same service. The result is passed with a
 * ScanStartJob to Ib.z_2. Every emitted value goes to a FlowDispatcher bound to the view model.
 */
package app.settings

import app.flow.MappedFlow
import app.sync2.IndexedFlow
import app.sync2.PreferencesFlowSource
import app.sync2.ScanStartJob
import app.traps.FlowDispatcher
import kotlinx.coroutines.CoroutineScope

class ScanFlowCollector(
    private val viewModel: ScanViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val source = viewModel.preferencesService
        val upstream = Ib.u_2.g(PreferencesFlowSource(source, null))
        val mapped = MappedFlow(upstream, 18)
        val indexed = IndexedFlow(mapped, source, 1)
        val onStart = ScanStartJob(source, null)
        Ib.z_2(onStart, indexed)
            .collect(FlowDispatcher(viewModel, 5))
    }
}
