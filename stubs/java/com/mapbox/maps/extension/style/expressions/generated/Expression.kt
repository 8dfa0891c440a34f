// Stand-in for the Mapbox Maps SDK's style Expression (not served): an operator and its arguments.
package com.mapbox.maps.extension.style.expressions.generated

class Expression(private val operator: String, private val arguments: List<Any>) {

    companion object {
        /** The value of the feature property [key] (the SDK's `["get", key]`). */
        @JvmStatic
        fun get(key: String): Expression = Expression("get", listOf(key))
    }
}
