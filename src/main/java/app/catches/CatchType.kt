package app.catches

/** A catch type ([model.CatchType]) under the name the regions give it. */
typealias CatchType = model.CatchType
