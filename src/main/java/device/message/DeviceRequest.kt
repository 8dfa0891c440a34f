package device.message

/**
 * What the app sends a C20 over its Nordic UART: a request packet ([PacketData], such as
 * [LogsRequest] or [DeviceDataRequest]) or a bare [Command], which goes out as the
 * [SetCommandRequest] that carries it. [RequestEncoder] turns either into the bytes written.
 */
interface DeviceRequest
