package types

/** How a trap is mounted, as DeviceRefresher stores it with a new trap. */
typealias Mounting = model.MountType

/** The kind of trap, as DeviceRefresher stores it with a new trap. */
typealias TrapModel = model.BadgeKind
