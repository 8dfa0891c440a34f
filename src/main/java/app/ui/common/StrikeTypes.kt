package app.ui.common

import model.CatchType
import model.Strike

/**
 * The kind a strike shows: the type the user recorded, or testFire for a test fire nobody has
 * typed; null while an ordinary strike has no type yet.
 */
fun toStrikeType(strike: Strike): CatchType? =
    strike.type ?: if (strike.isTest) CatchType.testFire else null
