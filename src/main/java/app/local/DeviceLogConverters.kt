package app.local

/**
 * The device log table's type converters. Empty: LocalDaos constructs one, but the DAO code
 * converts the params itself (MultiEntityInsertAdapter, DeviceLogsQuery).
 */
class DeviceLogConverters
