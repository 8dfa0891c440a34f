// Stand-in for the Mapbox Maps SDK's style layer base class (com.mapbox.maps.extension.style.layers, not
// served): a layer with its id.
package com.mapbox.maps.extension.style.layers

abstract class Layer(val layerId: String)
