/*
 * Builds a trap-activity analytics description from badge kind and distance.
 */
package app.analytics

import app.ui.common.BadgeKind

class TrapAddedEvent(type: BadgeKind, distance: Long) : TrapActivityEvent(
    "Trap activity :: Add trap successful :: $type :: $distance")
