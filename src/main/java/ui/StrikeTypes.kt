package ui

import app.ui.common.toStrikeType
import model.CatchType
import model.Strike

/** The kind the strike shows: its recorded type, or testFire for an untyped test fire ([toStrikeType]). */
fun Strike.resolveTestFireType(): CatchType? = toStrikeType(this)
