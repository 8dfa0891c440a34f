/*
 * Adapts a Kotlin callback to SuccessListener, with index choosing the dispatch. Indices 0 to 2
 * invoke the callback directly with the result. Indices 3 to 6 hand both to
 * GoogleDeviceLocationProvider functions, and any other index hands them to
 * GoogleActivityRecognition.
 */
package app.settings

import app.tasks.SuccessListener
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.movement.GoogleActivityRecognition

class ListenerAdapter(val index: Int, val callback: Function1<Any?, Unit>) : SuccessListener {
    override fun onSuccess(result: Any?) {
        when (index) {
            0 -> callback(result)
            1 -> callback(result)
            2 -> callback(result)
            3 -> GoogleDeviceLocationProvider.j(callback, result)
            4 -> GoogleDeviceLocationProvider.e(callback, result)
            5 -> GoogleDeviceLocationProvider.c(callback, result)
            6 -> GoogleDeviceLocationProvider.g(callback, result)
            else -> GoogleActivityRecognition.Companion.b(callback, result)
        }
    }
}
