/*
 * Emits heatmap data twice to one collector: first the cached copy, then a fresh download that
 * also rewrites the cache. Both loads run on the IO dispatcher. Each step's failure is reported
 * and skipped, so a missing cache still lets the download through.
 */
package app.traps2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import nz.torneren.data.remote.dto.HeatmapEntry

class TrapSyncCollector(
    private val repository: DataSyncService
) {
    suspend fun collect(collector: FlowCollector<List<HeatmapEntry>>) {
        // cached data first, then the freshly downloaded data
        try {
            val result = withContext(Dispatchers.IO) {
                HeatmapCacheReader(repository).invoke()
            }
            collector.emit(result)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the collecting coroutine stops rather than going on to
            // the download.
            throw e
        } catch (e: Throwable) {
            repository.logger.report(e)
        }
        try {
            val result = withContext(Dispatchers.IO) {
                HeatmapCacheWriter(repository).invoke()
            }
            collector.emit(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            repository.logger.report(e)
        }
    }
}
