// Stand-in for the Mapbox Maps SDK's style Expression (not served): `Expression.get(key)`, which keeps
// nothing.
package com.mapbox.maps.extension.style.expressions.generated

class Expression private constructor() {

    companion object {
        /** The value of the feature property [key] (the SDK's `["get", key]`). */
        @JvmStatic
        fun get(key: String): Expression = Expression()
    }
}
