package model

/** A trap, under the name app.traps2.ConnectionEvent keeps it by (a stored LocalTrap is one). */
typealias TrapInfo = Trap
