package app.model

/** A trap ([model.Trap]) under the name the local database's relations give it. */
typealias Trap = model.Trap
