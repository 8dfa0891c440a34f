package app.data.domain

/** A trap ([model.Trap]) under the name the notifications and the trap list give it. */
typealias Trap = model.Trap
