package device.message

/**
 * Asks the device for its activation key (answered by an [ActivationKeyResponse]). A get request
 * with no payload: the packet is PacketKind's first kind (flags 0, length code 0x13).
 */
data object ActivationKeyRequest : PacketData by PacketKind.KIND_ZERO
