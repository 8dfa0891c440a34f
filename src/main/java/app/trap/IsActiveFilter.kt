package app.trap

import nz.torneren.ui.util.model.SaveState
import app.util.ScanEvent

// True while a save is in progress.
class IsActiveFilter : (ScanEvent) -> Boolean {
    companion object {
        val FILTER = IsActiveFilter()
    }

    override fun invoke(it: ScanEvent): Boolean {
        // Only LOADING counts; idle, success and failure all map to false.
        return it == SaveState.Loading
    }
}
