package model

/** An item the lists tell apart by its id ([app.traps2.ListItem]) under the name the list diffs give it. */
typealias ListItem = app.traps2.ListItem
