/*
 * Packs several callbacks into one class chosen by an integer kind: kinds 0 and 1 build map init
 * options with the standard style from an Android context, while the others ignore their argument
 * and return Unit or false. The companion exposes each kind as a typed function through an
 * unchecked cast.
 */
package app.trap2

import android.content.Context
import app.local.LocalStrike
import com.mapbox.maps.MapInitOptions

class MapOptionsFactory(
    private val kind: Int
) : Function1<Any, Any> {

    /**
     * The argument is cast to Context only for kinds 0 and 1, where a non-Context value throws
     * ClassCastException.
     */
    override fun invoke(context: Any): Any = when (kind) {
        0 -> MapInitOptions(
            context as Context,
            styleUri = "mapbox://styles/mapbox/standard"
        )
        1 -> MapInitOptions(
            context as Context,
            styleUri = "mapbox://styles/mapbox/standard"
        )
        2 -> Unit
        3 -> false
        4 -> false
        5 -> Unit
        6 -> false
        7 -> Unit
        else -> Unit
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        val OPTIONS_INIT: Function1<Context, MapInitOptions> =
            MapOptionsFactory(0) as Function1<Context, MapInitOptions>

        val OPTIONS_ALT: Function1<Context, MapInitOptions> =
            MapOptionsFactory(1) as Function1<Context, MapInitOptions>

        val ON_ERROR: Function1<Exception, Unit> =
            MapOptionsFactory(2) as Function1<Exception, Unit>

        val IS_ENABLED: Function1<Any, Boolean> =
            MapOptionsFactory(3) as Function1<Any, Boolean>

        val ON_DENIED: Function1<Any, Boolean> =
            MapOptionsFactory(4) as Function1<Any, Boolean>

        val ON_FAILURE: Function1<Exception, Unit> =
            MapOptionsFactory(5) as Function1<Exception, Unit>

        val IS_VISIBLE: Function1<Any, Boolean> =
            MapOptionsFactory(6) as Function1<Any, Boolean>

        val ON_STATE_CHANGE: Function1<LocalStrike, Unit> =
            MapOptionsFactory(7) as Function1<LocalStrike, Unit>

        /**
         * Kind 8 falls through to else and returns Unit.
         */
        val ON_RESULT: Function1<Any, Unit> =
            MapOptionsFactory(8) as Function1<Any, Unit>
    }
}
