package Lc

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import overview.LocationViewModel

/**
 * The search for the user's location, launched in [viewModel]'s scope by the map's location button
 * (MapControlsBinding) and by a granted location permission: runs the view model's search for a fix.
 * The second argument is the continuation a suspend lambda is made with; none is needed here.
 */
class LocationTask(
    private val viewModel: LocationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.findLocation()
}
