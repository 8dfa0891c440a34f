package app.traps2

import model.StrikeId
import model.TrapId

/**
 * A trap or strike id for a request path: Retrofit writes a path value through toString, so this
 * gives the bare id.
 */
internal class PathId(override val id: String) : TrapId, StrikeId {
    override fun toString(): String = id
}
