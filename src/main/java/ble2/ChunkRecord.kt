package ble2

/** The connection role that [GattClient] takes on; it names no members of its own. */
interface ChunkRecord
