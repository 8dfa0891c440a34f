package devices

/** A connected trap device as DeviceRefresher activates it: the device manager's connection. */
typealias Device = app.device.DeviceConnection

/** What a connected trap device reports about itself, as DeviceRefresher reads it. */
typealias DeviceData = app.device.DeviceInfo
