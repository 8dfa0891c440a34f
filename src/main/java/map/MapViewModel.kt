package map

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.traps2.DataSyncService
import app.traps2.TrapSyncCollector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import nz.torneren.data.remote.dto.HeatmapEntry

/**
 * The strike heatmap of the map screen: the cached heatmap entries first, then the freshly
 * downloaded ones, each entry a point feature carrying its strike count under "strikes" (the
 * property the heatmap layer weighs by).
 */
@HiltViewModel
class MapViewModel @Inject constructor(
    private val repository: DataSyncService,
) : ViewModel() {

    /** Counts the style loads the screen reports; each one hands the heatmap out again. */
    private val styleChanges = MutableStateFlow(0)

    private val heatmap = flow<List<HeatmapEntry>> { TrapSyncCollector(repository).collect(this) }
        .map { entries ->
            // GeoJSON points take longitude first.
            entries.map { entry ->
                Feature.fromGeometry(Point.fromLngLat(entry.longitude, entry.latitude)).apply {
                    addNumberProperty("strikes", entry.strikes)
                }
            }
        }

    /** The heatmap points, given again after each style change so a new style's source gets them. */
    val bounds: LiveData<List<Feature>> =
        combine(heatmap, styleChanges) { features, _ -> features }.asLiveData()

    /** Told by the screen when the map's style has (re)loaded. */
    fun triggerMapStyleChangeListeners(loaded: Boolean) {
        if (loaded) styleChanges.value += 1
    }
}
