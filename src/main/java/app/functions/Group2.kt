package app.functions

/** A group ([model.Group2]) under the name the group row binding gives it. */
typealias Group2 = model.Group2
