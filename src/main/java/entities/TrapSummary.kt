package entities

/** A trap, under the name app.traps2.TrapDeviceLookup pairs with its device's data and connection state. */
typealias TrapSummary = model.Trap
