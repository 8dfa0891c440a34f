package device.message

/**
 * Asks the device for its current state (answered by a [DeviceStateResponse]). A get request with
 * no payload: the packet is PacketKind's second kind (flags 0, length code 0x11).
 */
data object DeviceDataRequest : PacketData by PacketKind.KIND_ONE
