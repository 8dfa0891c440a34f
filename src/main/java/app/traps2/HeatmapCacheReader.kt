/*
 * Returns the heatmap entries stored in settings under "heatmap-data", throwing when that value is
 * null.
 */
package app.traps2

import nz.torneren.data.remote.dto.HeatmapEntry

class HeatmapCacheReader(
    private val repository: DataSyncService
) {
    suspend operator fun invoke(): List<HeatmapEntry> {
        return repository.settings.get<List<HeatmapEntry>>("heatmap-data")!!
    }
}
