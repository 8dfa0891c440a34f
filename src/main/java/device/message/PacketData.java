/*
 * Adds the flags byte, length code and payload bytes of a packet to DeviceRequest.
 */
package device.message;

public interface PacketData extends DeviceRequest {
    byte getFlags();

    byte getLengthCode();

    byte[] getPayload();
}
