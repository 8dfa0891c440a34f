package app.data.model

/** A trap, a project and a strike type ([model.Trap], [model.Project], [model.CatchType]) under the names the trap, location and project screens give them. */
typealias Trap = model.Trap

typealias Project = model.Project

typealias StrikeType = model.CatchType
