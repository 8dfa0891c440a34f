package cards

/**
 * The detector cards of the add-trap flow's detector-card step (DetectorCardsFragment hands it the
 * cards of each state it observes). The step's layout holds no list, so the adapter only keeps the
 * last cards it was given.
 */
class CardAdapter {
    /** The cards last submitted; null when the state held none. */
    var cards: List<Any>? = null
        private set

    fun submitList(list: List<Any>?) {
        cards = list
    }
}
