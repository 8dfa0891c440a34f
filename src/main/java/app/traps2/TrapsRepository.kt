package app.traps2

/** The traps' repository, under the name TrapDeviceLookup takes it by. */
typealias TrapsRepository = TrapRepository
