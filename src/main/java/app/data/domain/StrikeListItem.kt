package app.data.domain

/**
 * A strike as the strike notifications list it: its id (the notification tag joins them) and
 * whether it is broken, which keeps it out of any notification.
 */
interface StrikeListItem {
    val id: String
    val isBroken: Boolean
}
