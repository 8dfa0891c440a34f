package callbacks

/**
 * A navigation callback that a fragment gives its layout: called with the id of the destination (or
 * action) to go to.
 */
typealias TargetCallback = (Int) -> Unit
