/*
 * Sets up the map once a Mapbox style has loaded, and which setup runs depends on the constructor
 * used. Kind 0 only centres the camera, and only when there is no saved state. Kind 1 centres the
 * camera, limits zoom and adds a heatmap source and layer. onStyleLoaded casts the payload and
 * fragment back to the types that kind's constructor took.
 */
package app.location

import android.os.Bundle
import app.di.toCenterPoint
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.heatmapLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import androidx.fragment.app.Fragment
import heatmap.HeatmapLayerSetup
import nz.torneren.ui.edittrap.EditNewTrapLocationFragment
import nz.torneren.ui.map.MapFragment

class MapStyleLoadedListener : Style.OnStyleLoaded {
    /**
     * Set only by the constructors: 0 with an EditNewTrapLocationFragment and a Bundle, 1 with a
     * MapFragment and a GeoJsonSource.
     */
    val kind: Int
    // saved instance state for kind 0, heatmap source for kind 1
    val payload: Any?
    val map: MapboxMap
    val fragment: Fragment

    constructor(savedState: Bundle?, map: MapboxMap, fragment: EditNewTrapLocationFragment) {
        kind = 0
        payload = savedState
        this.map = map
        this.fragment = fragment
    }

    constructor(map: MapboxMap, heatmapDataSource: GeoJsonSource, fragment: MapFragment) {
        kind = 1
        this.map = map
        payload = heatmapDataSource
        this.fragment = fragment
    }

    override fun onStyleLoaded(style: Style) {
        val fragment = this.fragment
        val payload = this.payload
        val map = this.map
        when (kind) {
            0 -> {
                val host = fragment as EditNewTrapLocationFragment
                // A non-null bundle leaves the camera untouched. Otherwise the camera is centred
                // on the configured bounds at zoom 4.
                if (payload as Bundle? == null) {
                    val builder = CameraOptions.Builder()
                    builder.center(host.settings.bounds.toCenterPoint())
                    builder.zoom(4.0)
                    val options = builder.build()
                    map.setCamera(options)
                }
            }
            else -> {
                val source = payload as GeoJsonSource
                val host = fragment as MapFragment
                val builder = CameraOptions.Builder()
                builder.center(host.mapSettings.bounds.toCenterPoint())
                builder.zoom(4.0)
                val options = builder.build()
                map.setCamera(options)
                // The zoom range 2..13 is set after the initial camera, and the starting zoom of 4
                // falls inside it.
                val bounds = CameraBoundsOptions.Builder().maxZoom(13.0).minZoom(2.0).build()
                map.setBounds(bounds)
                // The layer names its source by the id "heatmap-data-source", so the source is
                // added first and must carry that id.
                style.addSource(source)
                style.addLayer(heatmapLayer("heatmap-layer", "heatmap-data-source", HeatmapLayerSetup.style))
            }
        }
    }
}
