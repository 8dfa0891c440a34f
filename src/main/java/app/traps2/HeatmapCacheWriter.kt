/*
 * Downloads the heatmap, stores it under "heatmap-data" where the cache reader finds it, and
 * returns the downloaded list.
 */
package app.traps2

import nz.torneren.data.remote.dto.HeatmapEntry
import retrofit2.await

class HeatmapCacheWriter(
    private val repository: DataSyncService
) {
    suspend operator fun invoke(): List<HeatmapEntry> {
        val heatmapData = repository.remoteDataService.heatmap().await()
        try {
            repository.settings.set("heatmap-data", heatmapData)
        } catch (e: Throwable) {
            repository.logger.report(e)
        }
        return heatmapData
    }
}
