package app.notifications

import app.data.domain.StrikeListItem

// Maps a strike to its id; used to build the notification tag
class StrikeIdSelector : (StrikeListItem) -> String {
    override fun invoke(item: StrikeListItem) = item.id

    companion object {
        /**
         * A single shared instance is enough because the selector holds no state.
         */
        val ID_SELECTOR = StrikeIdSelector()
    }
}
