package app.traps2

/** A group ([model.Group2]) under the name the choose-group binding gives it. */
typealias Group2 = model.Group2
